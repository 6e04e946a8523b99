/*
 * Navigates to ColoringPage after a rewarded-ad result only when the ad's scene is still "pics",
 * as applyColorDetail sets it.
 */
package app.compose

import app.callback.AdCallback
import app.main.ColoringPage

/**
 * 仅当当前场景为 pics 时才跳转
 */
class PicsTaskCallback(private val navigator: NavigationHelper) : AdCallback() {

    override fun onResult() {
        if (navigator.rewardedAd.sceneName == "pics") {
            navigator.navigateTo(ColoringPage)
        }
    }
}
