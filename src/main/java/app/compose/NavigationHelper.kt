/*
 * Holds navigation state that the composables share: the controller, the selected picture's
 * colorDetail and colorSource, and the interstitial and rewarded ad objects. Each construction
 * registers both ads with SdkInitializer and attaches a new DestinationListener. applyColorDetail
 * stores the picture and then routes by state: finished pictures go to CompletedPage, and the rest
 * go to ColoringPage directly or through a rewarded ad.
 */
package app.compose

import android.content.Context
import androidx.navigation.NavHostController
import app.ads2.AdLayoutHolder
import app.ads2.InterstitialAd
import app.ads2.RewardedAd
import evvino.LibraryRoute
import app.main.CompletedPage
import app.main.Page
import app.main.ColoringPage
import adsdk.SdkInitializer
import com.melnelia.colorwinter.analysis.ColorSourceData
import com.melnelia.colorwinter.model.ColorDetailImpl

/**
 * 导航监听 + 封装
 */
class NavigationHelper(
    val navController: NavHostController,
    val context: Context
) {
    val interstitialAd = InterstitialAd().apply { isLoading = false }

    // 页面状态
    val rewardedAd = RewardedAd().apply { isLoading = false }

    val adLayoutHolder: AdLayoutHolder = AdLayoutHolder()

    var colorSource: ColorSourceData? = null

    var colorDetail: ColorDetailImpl? = null

    var loaded = false

    /** The Completed page was opened by finishing the picture on the colouring screen. */
    var hasShownCompleted = false

    init {
        // 注册页面状态监听
        SdkInitializer.registerInterstitial(interstitialAd)

        SdkInitializer.registerRewarded(rewardedAd)

        navController.addOnDestinationChangedListener(DestinationListener(this))
    }

    /**
     * 统一导航入口
     */
    fun navigateTo(page: Page) {
        // launchSingleTop avoids stacking a second copy when this route is already on top of the
        // back stack.
        navController.navigate(page.route) { launchSingleTop = true }
    }

    /**
     * 非根页面才弹栈
     */
    fun popIfNotRoot() {
        val current = navController.currentDestination
        // A null current destination gives a null route, which differs from the root name, so the
        // stack is still popped.
        if (current?.route != LibraryRoute.INSTANCE.rootName) {
            navController.popBackStack()
        }
    }

    /**
     * 设置颜色详情
     */
    fun applyColorDetail(detail: ColorDetailImpl, colorSource: ColorSourceData) {
        // Both fields are set before navigating because DestinationListener reads colorDetail
        // during the destination change.
        colorDetail = detail
        this.colorSource = colorSource

        val info = detail.colorAttribute
        if (info.finished) {
            navigateTo(CompletedPage)
        } else {
            // unlockType 0 opens ColoringPage directly. Any other value first runs the rewarded
            // ad under the scene "pics", and PicsTaskCallback navigates afterwards.
            when (detail.colorBean.unlockType) {
                0 -> navigateTo(ColoringPage)
                else -> {
                    rewardedAd.listener = PicsTaskCallback(this)
                    rewardedAd.activate("pics")
                }
            }
        }
    }

    fun navigateToRoute(route: String) {
        navController.navigate(route) { launchSingleTop = true }
    }
}
