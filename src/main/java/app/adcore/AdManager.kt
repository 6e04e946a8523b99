/*
 * The abstract ad network that the ad code is written against; SdkInitializer builds the
 * AppLovinAdManager one. Interstitials and rewarded ads each have a ready check, a load and a show
 * that take an int code, and a listener registration. Banners are loaded and destroyed by their
 * frame.
 */
package app.adcore

import android.content.Context
import android.widget.FrameLayout
import app.ads2.AdLayoutHolder
import app.ads2.InterstitialAd
import app.ads2.RewardedAd

/**
 * An ad network: banners, interstitials and rewarded ads, loaded and shown under a code.
 */
abstract class AdManager {
    abstract fun loadBannerAd(bannerContainer: FrameLayout, listener: AdLayoutHolder)

    abstract fun isRewardedReady(): Boolean

    abstract fun loadRewardedAd(loadRetryCode: Int)

    /**
     * Returns a Boolean for the show request; SdkInitializer's callers drop it.
     */
    abstract fun showRewardedAd(showRetryCode: Int): Boolean

    abstract fun addRewardedListener(listener: RewardedAd)

    abstract fun isInterstitialReady(): Boolean

    abstract fun loadInterstitialAd(loadRetryCode: Int)

    abstract fun showInterstitialAd(showRetryCode: Int): Boolean

    abstract fun addInterstitialListener(listener: InterstitialAd)

    /**
     * SdkInitializer calls init with the application and then onCreate, in that order.
     */
    abstract fun init(context: Context)

    abstract fun onCreate()

    abstract fun onDestroy()

    abstract fun destroyBanners(bannerContainer: FrameLayout)
}
