package app.main

import app.compose.NavigationHelper
import kotlinx.coroutines.delay

class InitDelayTask(
    private val navigationHelper: NavigationHelper
) {
    /**
     * Takes 2 s in total: interstitialAd resets at 0.5 s and the page loads at 2 s.
     */
    suspend fun run() {
        // 延迟 0.5 秒
        delay(500L)
        navigationHelper.interstitialAd.reset()
        // 再延迟 1.5 秒
        delay(1500L)
        // 最后加载页面
        navigationHelper.rewardedAd.load()
    }

}
