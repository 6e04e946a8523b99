/*
 * isVip is read from AppConfig.adsDisabled each time it is accessed.
 */
package vip

import products.AppConfig

/** Whether the player subscribes: a paid subscription turns the ads off. */
object VipState {
    val isVip get() = AppConfig.adsDisabled
}
