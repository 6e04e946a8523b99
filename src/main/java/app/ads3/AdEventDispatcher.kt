/*
 * Receives every interstitial callback from the AppLovin MAX SDK and passes it to each
 * InterstitialAd still reachable through the soft references in listeners, holding the lock on
 * that list for the whole pass. AppLovinAdManager writes loadRetryCode before each load and
 * showRetryCode before each show, and the callbacks hand the matching code to each listener.
 * Listeners use isCurrentAd with that code to decide whether an event is theirs before click, load
 * and revenue analytics are sent, while display, failure and close events are forwarded without
 * that check.
 */
package app.ads3

import android.os.Bundle
import app.adlog.logError
import app.adlog.adEventParams
import app.ads2.InterstitialAd
import app.analytics.AnalyticsFacade
import app.tracking.FacebookBackupManager
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdListener
import com.applovin.mediation.MaxAdRevenueListener
import com.applovin.mediation.MaxError

object AdEventDispatcher : MaxAdListener, MaxAdRevenueListener {

    /**
     * Every callback and AppLovinAdManager synchronize on this list itself. Entries whose referent
     * has been cleared are skipped but stay in the list until onDestroy clears it.
     */
    val listeners = ArrayList<java.lang.ref.SoftReference<*>>()

    /**
     * Only the latest load call's value is kept, so an earlier load's events are matched against
     * the newest code.
     */
    var loadRetryCode = 10000
    /**
     * Overwritten on each show attempt and used by the click, display, revenue and close
     * callbacks.
     */
    var showRetryCode = 10000

    override fun onAdClicked(maxAd: MaxAd) {
        synchronized(listeners) {
            listeners.forEach {
                (it.get() as InterstitialAd?)?.let { interstitialAd ->
                    adEventParams(maxAd)
                    // The click event is sent only when this listener owns the current show code
                    // and has a scene name; if sceneName is null, nothing is logged.
                    if (interstitialAd.isCurrentAd(showRetryCode)) {
                        interstitialAd.sceneName?.let { sceneName ->
                            AnalyticsFacade.trackEvent(
                                Bundle().apply {
                                    putString("cause_analysis", sceneName)
                                },
                                "interstitial_ad_press"
                            )
                        }
                    }
                }
            }
        }
    }

    override fun onAdDisplayed(maxAd: MaxAd) {
        synchronized(listeners) {
            listeners.forEach {
                (it.get() as InterstitialAd?)?.let { interstitialAd ->
                    adEventParams(maxAd)
                    interstitialAd.onAdShown(showRetryCode)
                }
            }
        }
    }

    override fun onAdLoaded(maxAd: MaxAd) {
        synchronized(listeners) {
            listeners.forEach {
                (it.get() as InterstitialAd?)?.let { interstitialAd ->
                    adEventParams(maxAd)
                    // The retry counter is reset on every live listener, even ones for which
                    // isCurrentAd returns false.
                    interstitialAd.retryCount = 0
                    if (interstitialAd.isCurrentAd(loadRetryCode)) {
                        AnalyticsFacade.trackEvent(
                            Bundle().apply {
                                putString("status", "true")
                            },
                            "interstitial_ad_load"
                        )
                    }
                }
            }
        }
    }

    override fun onAdRevenuePaid(maxAd: MaxAd) {
        synchronized(listeners) {
            listeners.forEach {
                (it.get() as InterstitialAd?)?.let { interstitialAd ->
                    val bundle = adEventParams(maxAd)
                    if (interstitialAd.isCurrentAd(showRetryCode)) {
                        FacebookBackupManager.tagAdType(bundle, "INTER")
                    }
                }
            }
        }
    }

    override fun onAdLoadFailed(adUnitId: String, maxError: MaxError) {
        synchronized(listeners) {
            listeners.forEach {
                (it.get() as InterstitialAd?)?.let { interstitialAd ->
                    logError(maxError)
                    interstitialAd.onLoadFailed(loadRetryCode)
                }
            }
        }
    }

    override fun onAdDisplayFailed(ad: MaxAd, maxError: MaxError) {
        synchronized(listeners) {
            listeners.forEach {
                // Only logs the error, once per live listener; no listener state is changed.
                if (it.get() != null) {
                    logError(maxError)
                }
            }
        }
    }

    /**
     * Each live listener receives the show code and a freshly built parameter bundle for the
     * closed ad.
     */
    override fun onAdHidden(maxAd: MaxAd) {
        synchronized(listeners) {
            listeners.forEach {
                (it.get() as InterstitialAd?)?.let { interstitialAd ->
                    interstitialAd.onAdClosed(showRetryCode, adEventParams(maxAd))
                }
            }
        }
    }
}
