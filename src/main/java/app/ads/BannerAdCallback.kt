/*
 * Receives the outcome of an Amazon DTB bid request and hands it to a MAX ad before starting that
 * ad's load. The adType value picks how target is cast: 0 treats it as a BannerAdHolder, any other
 * value as an AdWrapper holding a MaxRewardedAd. On success the bid response goes in as the
 * "amazon_ad_response" local extra, and on failure the error goes in as "amazon_ad_error". Both
 * outcomes then call loadAd, so the MAX load starts either way unless the holder reports
 * destroyed.
 */
package app.ads

import adholders.AdHolder
import app.ads3.AdWrapper
import app.ads3.BannerAdHolder
import com.amazon.device.ads.AdError
import com.amazon.device.ads.DTBAdCallback
import com.amazon.device.ads.DTBAdResponse
import com.applovin.mediation.ads.MaxRewardedAd

// adType 0: banner ad; any other value: rewarded ad
class BannerAdCallback(
    val target: AdHolder,
    val adType: Int
) : DTBAdCallback {

    override fun onSuccess(dtbAdResponse: DTBAdResponse) {
        when (adType) {
            0 -> {
                // The target must be a BannerAdHolder whenever adType is 0, or this cast throws.
                val bannerHolder = target as BannerAdHolder
                if (!bannerHolder.isDestroyed) {
                    bannerHolder.ad?.apply {
                        setLocalExtraParameter("amazon_ad_response", dtbAdResponse)
                        loadAd()
                    }
                }
            }
            else -> {
                val rewardedHolder = target as AdWrapper
                if (!rewardedHolder.isDestroyed) {
                    // A null ad stays null and both calls below are skipped, but a non-null ad
                    // that is not a MaxRewardedAd makes the cast throw.
                    val ad = rewardedHolder.ad as MaxRewardedAd?
                    ad?.setLocalExtraParameter("amazon_ad_response", dtbAdResponse)
                    ad?.loadAd()
                }
            }
        }
    }

    /**
     * Failure still loads the ad, so MAX runs without an Amazon bid instead of never loading.
     */
    override fun onFailure(adError: AdError) {
        when (adType) {
            0 -> {
                val bannerHolder = target as BannerAdHolder
                if (!bannerHolder.isDestroyed) {
                    bannerHolder.ad?.apply {
                        setLocalExtraParameter("amazon_ad_error", adError)
                        loadAd()
                    }
                }
            }
            else -> {
                val rewardedHolder = target as AdWrapper
                if (!rewardedHolder.isDestroyed) {
                    val ad = rewardedHolder.ad as MaxRewardedAd?
                    ad?.setLocalExtraParameter("amazon_ad_error", adError)
                    ad?.loadAd()
                }
            }
        }
    }
}
