/*
 * Wraps one AppLovinAdManager in a single shared instance, so every wrapper loads, shows and
 * checks readiness through the same manager. Ad wrappers register as listeners through the
 * companion. Banners are attached and released by their frame. The instance methods forward an int
 * id as the manager's code, and the companion's static helpers reach the manager through instance.
 */
package adsdk

import android.app.Application
import android.widget.FrameLayout
import app.adcore.AdManager
import app.ads2.AdLayoutHolder
import app.ads2.InterstitialAd
import app.ads2.RewardedAd
import app.ads3.AppLovinAdManager

/**
 * Owns the ad manager. An ad wrapper's id is the manager's load and show code: `load*`
 * asks for a new ad under the id, `activate*` shows the loaded one.
 */
class SdkInitializer private constructor() {

    /**
     * Built once, together with the instance; the companion's init prepares it with the
     * application.
     */
    val adManager: AdManager = AppLovinAdManager()

    fun activate(id: Int) {
        // The Boolean that the show call returns is not passed back to the caller.
        adManager.showInterstitialAd(id)
    }

    fun activateRewarded(id: Int) {
        adManager.showRewardedAd(id)
    }

    fun loadInterstitial(id: Int) {
        adManager.loadInterstitialAd(id)
    }

    fun loadRewarded(id: Int) {
        adManager.loadRewardedAd(id)
    }

    fun isInterstitialReady(): Boolean = adManager.isInterstitialReady()

    fun isRewardedReady(): Boolean = adManager.isRewardedReady()

    /** Loads a banner into [layout]. */
    fun attach(layout: FrameLayout, holder: AdLayoutHolder) {
        adManager.loadBannerAd(layout, holder)
    }

    companion object {
        @JvmStatic
        val instance = SdkInitializer()

        /**
         * init hands over the application first and only then calls onCreate; both go to the same
         * shared manager.
         */
        @JvmStatic
        fun init(application: Application) {
            instance.adManager.init(application)
            instance.adManager.onCreate()
        }

        /**
         * Registers the wrapper as the manager's listener; AdManager declares no way to remove a
         * listener again.
         */
        @JvmStatic
        fun registerInterstitial(ad: InterstitialAd) {
            instance.adManager.addInterstitialListener(ad)
        }

        @JvmStatic
        fun registerRewarded(ad: RewardedAd) {
            instance.adManager.addRewardedListener(ad)
        }

        /** Destroys the banners in [layout]. */
        @JvmStatic
        fun releaseAdLayout(layout: FrameLayout) {
            instance.adManager.destroyBanners(layout)
        }
    }
}
