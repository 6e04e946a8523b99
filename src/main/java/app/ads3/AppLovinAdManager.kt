/*
 * Sets up the AppLovin MAX SDK and manages banner, interstitial and rewarded ads, pairing each
 * with Amazon bid requests. init must run first, because it stores the context that onCreate
 * needs. getInterstitialAd and getRewardedAd lazily wrap one MAX ad per type from the current
 * activity and register the singleton dispatchers as its listeners. The first load after a wrapper
 * is created sends only Amazon requests, and later loads call the MAX loadAd directly. onDestroy
 * marks both wrappers destroyed, detaches and destroys the MAX ads, clears the dispatcher listener
 * lists and resets the loading flags, so the next getter call builds fresh instances.
 */
package app.ads3

import android.content.Context
import android.net.Uri
import android.view.Gravity
import android.widget.FrameLayout
import androidx.core.app.ComponentActivity
import app.adcore.AdManager
import app.ads.AdLoadState
import app.ads.BannerAdCallback
import app.ads.InterstitialAdCallback
import app.ads2.AdLayoutHolder
import app.ads2.RewardedAd
import core.AppContext
import display.DisplayInfo
import app.coloring.ColorDataKey
import com.amazon.device.ads.DTBAdRequest
import com.amazon.device.ads.DTBAdSize
import com.applovin.mediation.MaxAdFormat
import com.applovin.mediation.ads.MaxAdView
import com.applovin.mediation.ads.MaxInterstitialAd
import com.applovin.mediation.ads.MaxRewardedAd
import com.applovin.sdk.AppLovinSdk
import com.facebook.ads.AdSettings

class AppLovinAdManager : AdManager() {

    /**
     * This is assigned by init, and onCreate does nothing while it is null.
     */
    var context : Context? = null
    val adLoadState = AdLoadState()
    /**
     * It is created lazily by getInterstitialAd and set back to null by onDestroy.
     */
    @JvmField
    var interstitialAd: AdWrapper? = null
    @JvmField
    var rewardedAd: AdWrapper? = null

    override fun loadBannerAd(
        bannerContainer: FrameLayout,
        listener: AdLayoutHolder,
    ) {
        // If there is no live ComponentActivity, the container is left untouched and no request is
        // made.
        val activity = (AppContext.activityRef?.get() as ComponentActivity?) ?: return
        val adView = MaxAdView("YOUR_MAX_BANNER_AD_UNIT_ID", activity)
        // An earlier banner in the container is stopped and destroyed, not only detached.
        destroyBanners(bannerContainer)
        // Banner height: 90dp on large screens, 50dp otherwise, converted to pixels
        adView.setLayoutParams(
            FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                (
                    (if (DisplayInfo.isLargeScreen) {
                        90f
                    } else {
                        // For example, at density 2.0 a 50dp banner gives 50 × 2 + 0.5 = 100.5,
                        // which truncates to 100 px, so the 0.5 rounds to the nearest pixel.
                        50f
                    }) * DisplayInfo.density + 0.5f
                ).toInt()
            ).apply {
                gravity = Gravity.CENTER_HORIZONTAL
            }
        )
        adView.setExtraParameter("allow_pause_auto_refresh_immediately", "true")
        bannerContainer.addView(adView)
        // One forwarder object handles both the ad events and the revenue events of this view.
        val forwarder = BannerEventForwarder(listener, adView)
        adView.setListener(forwarder)
        adView.setRevenueListener(forwarder)
        adView.startAutoRefresh()
        // The holder is stored as the view's tag so that destroyBanners can find it and mark it
        // destroyed. The same holder is passed to the Amazon callback.
        val adHolder = BannerAdHolder(adView)
        adView.setTag(adHolder)
        // The Amazon slot uses the same width and height as the MAX format chosen by screen size:
        // leader on large screens, banner otherwise.
        val adSize = if (DisplayInfo.isLargeScreen) {
            val formatSize = MaxAdFormat.LEADER.size
            com.amazon.device.ads.DTBAdSize(
                formatSize.getWidth(), formatSize.getHeight(),
                "YOUR_AMAZON_LEADER_SLOT_UUID"
            )
        } else {
            val formatSize = MaxAdFormat.BANNER.size
            com.amazon.device.ads.DTBAdSize(
                formatSize.getWidth(), formatSize.getHeight(),
                "YOUR_AMAZON_BANNER_SLOT_UUID"
            )
        }
        val dtbAdRequest = com.amazon.device.ads.DTBAdRequest()
        dtbAdRequest.setSizes(adSize)
        dtbAdRequest.loadAd(BannerAdCallback(adHolder, 0))
        // The MAX banner load starts right away and does not wait here for the Amazon bid
        // response.
        adView.loadAd()
    }

    fun getRewardedAd(): AdWrapper? {
        // Clearing rewardedLoading makes the first load on a newly created instance go through the
        // Amazon request path.
        if (rewardedAd == null) {
            adLoadState.rewardedLoading = false
            // No wrapper is stored when there is no activity, so the next call tries again.
            val activity = (AppContext.activityRef?.get() as ComponentActivity?) ?: return null
            val adUnitId = "YOUR_MAX_REWARDED_AD_UNIT_ID"
            val maxRewardedAd = MaxRewardedAd.getInstance(adUnitId, activity)
            maxRewardedAd.setListener(RewardedAdEventDispatcher)
            maxRewardedAd.setRevenueListener(RewardedAdEventDispatcher)
            rewardedAd = AdWrapper(maxRewardedAd)
        }
        return rewardedAd
    }

    override fun isRewardedReady(): Boolean {
        // Returns false when no wrapper can be created or the wrapped ad has been cleared.
        return (getRewardedAd()?.ad as MaxRewardedAd?)?.isReady() ?: false
    }

    override fun loadRewardedAd(loadRetryCode: Int) {
        // The code is stored before the null check, so the dispatcher gets it even if no ad can be
        // created.
        RewardedAdEventDispatcher.loadRetryCode = loadRetryCode
        val adWrapper = getRewardedAd() ?: return
        // The first call requests an Amazon bid; later calls load the MAX ad directly
        if (adLoadState.rewardedLoading) {
            if (!adWrapper.isDestroyed) {
                (adWrapper.ad as MaxRewardedAd?)?.loadAd()
            }
            return
        }
        adLoadState.rewardedLoading = true
        val dtbAdRequest = DTBAdRequest()
        dtbAdRequest.setSizes(DTBAdSize.DTBVideo(320, 480, "YOUR_AMAZON_REWARDED_VIDEO_SLOT_UUID"))
        // This branch never calls loadAd on the MAX ad. The wrapper and the value 1 are given to
        // the callback, and loading is left to it.
        dtbAdRequest.loadAd(BannerAdCallback(adWrapper, 1))
    }

    override fun showRewardedAd(showRetryCode: Int): Boolean {
        RewardedAdEventDispatcher.showRetryCode = showRetryCode
        if (getRewardedAd() == null) {
            return false
        }
        // The ready check and showAd each call getRewardedAd again, so both reach the same cached
        // wrapper.
        if (isRewardedReady()) {
            (getRewardedAd()?.ad as MaxRewardedAd?)?.showAd()
            return true
        }
        // When the ad is not ready, the show code is reused as the load code and false is
        // returned, so the caller must try showing again later.
        loadRewardedAd(showRetryCode)
        return false
    }

    override fun addRewardedListener(listener: RewardedAd) {
        synchronized(RewardedAdEventDispatcher.listeners) {
            // Duplicates are found by equality with each live referent. A cleared reference never
            // matches, so the same listener can be added again after it is collected.
            if (RewardedAdEventDispatcher.listeners.none { it.get() == listener }) {
                RewardedAdEventDispatcher.listeners.add(java.lang.ref.SoftReference(listener))
            }
        }
    }

    override fun isInterstitialReady(): Boolean {
        return (getInterstitialAd()?.ad as MaxInterstitialAd?)?.isReady() ?: false
    }

    fun getInterstitialAd(): AdWrapper? {
        if (interstitialAd == null) {
            adLoadState.interstitialLoading = false
            val activity = (AppContext.activityRef?.get() as ComponentActivity?) ?: return null
            val adUnitId = "YOUR_MAX_INTERSTITIAL_AD_UNIT_ID"
            // Unlike the rewarded ad, the interstitial is made by direct construction instead of
            // getInstance.
            val maxInterstitialAd = MaxInterstitialAd(adUnitId, activity)
            maxInterstitialAd.setListener(AdEventDispatcher)
            maxInterstitialAd.setRevenueListener(AdEventDispatcher)
            interstitialAd = AdWrapper(maxInterstitialAd)
        }
        return interstitialAd
    }

    override fun loadInterstitialAd(loadRetryCode: Int) {
        AdEventDispatcher.loadRetryCode = loadRetryCode
        val adWrapper = getInterstitialAd() ?: return
        // The first call requests Amazon bids; later calls load the MAX ad directly
        if (adLoadState.interstitialLoading) {
            if (!adWrapper.isDestroyed) {
                (adWrapper.ad as MaxInterstitialAd?)?.loadAd()
            }
            return
        }
        adLoadState.interstitialLoading = true
        val dtbAdRequest = DTBAdRequest()
        dtbAdRequest.setSizes(DTBAdSize.DTBVideo(320, 480, "YOUR_AMAZON_INTERSTITIAL_VIDEO_SLOT_UUID"))
        // Two Amazon requests, one video and one display, share the same wrapper, and their
        // callbacks are told apart by 0 and 1.
        dtbAdRequest.loadAd(InterstitialAdCallback(adWrapper, 0))
        val dtbAdRequest2 = DTBAdRequest()
        dtbAdRequest2.setSizes(DTBAdSize.DTBInterstitialAdSize("YOUR_AMAZON_INTERSTITIAL_SLOT_UUID"))
        dtbAdRequest2.loadAd(InterstitialAdCallback(adWrapper, 1))
    }

    override fun showInterstitialAd(showRetryCode: Int): Boolean {
        AdEventDispatcher.showRetryCode = showRetryCode
        if (getInterstitialAd() == null) {
            return false
        }
        if (isInterstitialReady()) {
            (getInterstitialAd()?.ad as MaxInterstitialAd?)?.showAd()
            return true
        }
        // Like the rewarded path, a failed show starts a load and uses the show code as the load
        // code.
        loadInterstitialAd(showRetryCode)
        return false
    }

    override fun addInterstitialListener(listener: app.ads2.InterstitialAd) {
        synchronized(AdEventDispatcher.listeners) {
            if (AdEventDispatcher.listeners.none { it.get() == listener }) {
                AdEventDispatcher.listeners.add(java.lang.ref.SoftReference(listener))
            }
        }
    }

    override fun init(context: Context) {
        this.context = context
        // An empty options array is passed, which sets no data processing options.
        AdSettings.setDataProcessingOptions(arrayOf())
        val appLovinSdk = AppLovinSdk.getInstance(context)
        appLovinSdk.setMediationProvider("max")
        appLovinSdk.getSettings().setMuted(false)
        val termsAndPrivacyPolicyFlowSettings = appLovinSdk.getSettings().getTermsAndPrivacyPolicyFlowSettings()
        // The terms flow is turned off, but the privacy and terms URIs are still set on it.
        termsAndPrivacyPolicyFlowSettings.setEnabled(false)
        termsAndPrivacyPolicyFlowSettings.setPrivacyPolicyUri(Uri.parse("https://games.example/privacy_policy.html"))
        termsAndPrivacyPolicyFlowSettings.setTermsOfServiceUri(Uri.parse("https://games.example/terms_of_services.html"))
        // The completion callback is empty, so later loads do not wait for initialization to
        // finish.
        AppLovinSdk.initializeSdk(context) { }
        adLoadState.init(context)
    }

    override fun onCreate() {
        // The user identifier is applied only when the key exists in the store and init has
        // already set the context.
        val afUserId = ColorDataKey.instance.mmkv.getString("af_user_id", null)
        if (afUserId != null) {
            context?.let {
                AppLovinSdk.getInstance(it).setUserIdentifier(afUserId)
            }
        }
    }

    override fun onDestroy() {
        // Setting isDestroyed stops later loads through this wrapper. The listeners are detached
        // before destroy so that the destroyed ad sends no further events to the dispatcher.
        rewardedAd?.let { wrapper ->
            wrapper.isDestroyed = true
            (wrapper.ad as MaxRewardedAd?)?.apply {
                setListener(null)
                setRevenueListener(null)
                destroy()
            }
            wrapper.ad = null
            // The listener list is cleared only when a wrapper existed.
            RewardedAdEventDispatcher.listeners.clear()
        }
        rewardedAd = null

        // Resetting the flag makes the next load go through the Amazon request path again.
        adLoadState.rewardedLoading = false
        interstitialAd?.let { wrapper ->
            wrapper.isDestroyed = true
            (wrapper.ad as MaxInterstitialAd?)?.apply {
                setListener(null)
                setRevenueListener(null)
                destroy()
            }
            wrapper.ad = null
            AdEventDispatcher.listeners.clear()
        }
        interstitialAd = null
        adLoadState.interstitialLoading = false

        adLoadState.interstitialLoading = false
        adLoadState.rewardedLoading = false
    }

    override fun destroyBanners(bannerContainer: FrameLayout) {
        val childCount = bannerContainer.getChildCount()
        if (childCount > 0) {
            // Each child is cleaned up while they are all still attached, before they are removed
            // together.
            for (i in 0 until childCount) {
                val childAt = bannerContainer.getChildAt(i)
                if (childAt is MaxAdView) {
                    childAt.getTag().let { tag ->
                        (tag as? BannerAdHolder)?.let { holder ->
                            holder.isDestroyed = true
                            holder.ad = null
                        }
                    }

                    // Clearing the tag drops the view's link to the destroyed holder.
                    childAt.setTag(null)
                    childAt.stopAutoRefresh()
                    childAt.destroy()
                }
            }
        }
        // Every child is removed, including views that are not MaxAdView instances.
        bannerContainer.removeAllViews()
    }
}
