/*
 * Feeds an Amazon DTB bid result into the MaxInterstitialAd held by an AdWrapper and then starts
 * that ad's load. A success attaches the response under "amazon_ad_response" and a failure
 * attaches the error under "amazon_ad_error". The adType is only used to pick between branches
 * with the same body. Nothing is loaded once the wrapper reports destroyed.
 */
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

    override fun onSuccess(dtbAdResponse: DTBAdResponse) {
        when (adType) {
            0 -> {
                if (!target.isDestroyed) {
                    // A null ad skips both calls, while a non-null ad of another type makes this
                    // cast throw.
                    val ad = target.ad as MaxInterstitialAd?
                    ad?.setLocalExtraParameter("amazon_ad_response", dtbAdResponse)
                    ad?.loadAd()
                }
            }
            else -> {
                if (!target.isDestroyed) {
                    val ad = target.ad as MaxInterstitialAd?
                    ad?.setLocalExtraParameter("amazon_ad_response", dtbAdResponse)
                    ad?.loadAd()
                }
            }
        }
    }

    /**
     * The load still happens on failure, just without an Amazon bid attached.
     */
    override fun onFailure(adError: AdError) {
        when (adType) {
            0 -> {
                if (!target.isDestroyed) {
                    val ad = target.ad as MaxInterstitialAd?
                    ad?.setLocalExtraParameter("amazon_ad_error", adError)
                    ad?.loadAd()
                }
            }
            else -> {
                if (!target.isDestroyed) {
                    val ad = target.ad as MaxInterstitialAd?
                    ad?.setLocalExtraParameter("amazon_ad_error", adError)
                    ad?.loadAd()
                }
            }
        }
    }
}
