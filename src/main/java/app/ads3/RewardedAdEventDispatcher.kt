/*
 * Receives every event of the shared rewarded ad and passes each one to the registered RewardedAd
 * wrappers. The codes say which wrapper an event is for: loadRetryCode for loads and showRetryCode
 * for shows, and each wrapper compares the code with its own id. The rewarded flag links
 * onUserRewarded to the onAdHidden that follows it.
 */
package app.ads3

import app.adlog.logError
import app.adlog.adEventParams
import app.ads2.RewardedAd
import app.tracking.FacebookBackupManager
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdRevenueListener
import com.applovin.mediation.MaxError
import com.applovin.mediation.MaxReward
import com.applovin.mediation.MaxRewardedAdListener

/**
 * One shared listener for the MaxRewardedAd, like [AdEventDispatcher] for the interstitial: events
 * fan out to every live soft-referenced [RewardedAd], which checks the code against its id.
 */
object RewardedAdEventDispatcher : MaxRewardedAdListener, MaxAdRevenueListener {

    /**
     * Soft references let the wrappers be collected; a cleared reference yields null, and
     * forEachAd skips it.
     */
    val listeners = ArrayList<java.lang.ref.SoftReference<*>>()

    var loadRetryCode = 10000
    var showRetryCode = 10000

    /** Whether the ad on show has earned its reward. */
    private var rewarded = false

    private fun forEachAd(action: (RewardedAd) -> Unit) {
        // Code that adds to or removes from listeners has to lock this same list, or this
        // iteration can fail.
        synchronized(listeners) {
            listeners.forEach { (it.get() as RewardedAd?)?.let(action) }
        }
    }

    override fun onAdLoaded(maxAd: MaxAd) {}

    override fun onAdClicked(maxAd: MaxAd) {}

    override fun onUserRewarded(maxAd: MaxAd, maxReward: MaxReward) {
        rewarded = true
    }

    override fun onAdDisplayed(maxAd: MaxAd) {
        forEachAd { it.onAdViewed(showRetryCode) }
    }

    /** Only an ad that earned its reward closes under its own id, which is what grants the reward. */
    override fun onAdHidden(maxAd: MaxAd) {
        // Example: with showRetryCode 7, a rewarded show closes as onAdClosed(7), and an
        // unrewarded one as onAdClosed(10000). The flag is cleared before the dispatch, so the
        // next show starts unrewarded.
        val id = if (rewarded) showRetryCode else 10000
        rewarded = false
        forEachAd { it.onAdClosed(id) }
    }

    override fun onAdLoadFailed(adUnitId: String, maxError: MaxError) {
        forEachAd {
            // logError runs once for each live wrapper: three wrappers log the same error three
            // times, and with no wrappers nothing is logged.
            logError(maxError)
            it.onLoadFailed(loadRetryCode)
        }
    }

    override fun onAdDisplayFailed(ad: MaxAd, maxError: MaxError) {
        logError(maxError)
    }

    override fun onAdRevenuePaid(maxAd: MaxAd) {
        forEachAd {
            // Only the wrappers that report the current show code tag the revenue.
            if (it.isCurrentAd(showRetryCode)) {
                FacebookBackupManager.tagAdType(adEventParams(maxAd), "REWARD")
            }
        }
    }
}
