/*
 * Base of the ad holders; isDestroyed starts false, and nothing here sets it.
 */
package adholders

/**
 * Holds an SDK ad until it is destroyed.
 */
abstract class AdHolder {
    var isDestroyed = false
}
