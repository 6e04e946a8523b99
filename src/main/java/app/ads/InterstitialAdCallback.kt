package app.ads

import app.ads3.AdWrapper
import com.amazon.device.ads.AdError
import com.amazon.device.ads.DTBAdCallback
import com.amazon.device.ads.DTBAdResponse
import com.applovin.mediation.ads.MaxInterstitialAd

// Both adType values load the interstitial ad the same way
class InterstitialAdCallback(
    val target: AdWrapper,
    val adType: Int
) : DTBAdCallback {

    /**
     * Both adType branches do the same thing, so adType does not change behaviour.
     */
    override fun onSuccess(dtbAdResponse: DTBAdResponse) {
        when (adType) {
            0 -> {
                val holder = target
                // A destroyed holder is skipped, and a null ad loads nothing.
                if (!holder.isDestroyed) {
                    // Throws ClassCastException if the ad is set but is not a MaxInterstitialAd.
                    val ad = holder.ad as MaxInterstitialAd?
                    ad?.setLocalExtraParameter("amazon_ad_response", dtbAdResponse)
                    ad?.loadAd()
                }
            }
            else -> {
                val holder = target
                if (!holder.isDestroyed) {
                    val ad = holder.ad as MaxInterstitialAd?
                    ad?.setLocalExtraParameter("amazon_ad_response", dtbAdResponse)
                    ad?.loadAd()
                }
            }
        }
    }

    /**
     * On bid failure the ad still loads, carrying the error in place of the response.
     */
    override fun onFailure(adError: AdError) {
        when (adType) {
            0 -> {
                val holder = target
                if (!holder.isDestroyed) {
                    val ad = holder.ad as MaxInterstitialAd?
                    ad?.setLocalExtraParameter("amazon_ad_error", adError)
                    ad?.loadAd()
                }
            }
            else -> {
                val holder = target
                if (!holder.isDestroyed) {
                    val ad = holder.ad as MaxInterstitialAd?
                    ad?.setLocalExtraParameter("amazon_ad_error", adError)
                    ad?.loadAd()
                }
            }
        }
    }
}
