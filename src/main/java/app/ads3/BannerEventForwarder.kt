/*
 * Listens to one MaxAdView for both its ad events and its revenue events. Load failures and
 * display failures go to logError. Paid revenue is sent as a BANNER-tagged event built from the
 * ad's network and revenue. Loaded, displayed, hidden and clicked events are ignored.
 */
package app.ads3

import app.adlog.logError
import app.adlog.adEventParams
import app.ads2.AdLayoutHolder
import app.tracking.FacebookBackupManager
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdRevenueListener
import com.applovin.mediation.MaxAdViewAdListener
import com.applovin.mediation.MaxError
import com.applovin.mediation.ads.MaxAdView

/**
 * The listener of one banner: it logs failures and tags its revenue.
 */
class BannerEventForwarder(
    val holder: AdLayoutHolder,
    val adView: MaxAdView
) : MaxAdViewAdListener, MaxAdRevenueListener {

    override fun onAdLoaded(maxAd: MaxAd) {}

    override fun onAdDisplayed(maxAd: MaxAd) {}

    override fun onAdHidden(maxAd: MaxAd) {}

    override fun onAdClicked(maxAd: MaxAd) {}

    /**
     * A load failure only gets a log line; nothing here retries or tells the holder.
     */
    override fun onAdLoadFailed(adUnitId: String, maxError: MaxError) {
        logError(maxError)
    }

    override fun onAdDisplayFailed(ad: MaxAd, maxError: MaxError) {
        logError(maxError)
    }

    override fun onAdRevenuePaid(maxAd: MaxAd) {
        FacebookBackupManager.tagAdType(adEventParams(maxAd), "BANNER")
    }
}
