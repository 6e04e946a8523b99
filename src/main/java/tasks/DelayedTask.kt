/*
 * A Runnable that asks its target ad object to load again, based on kind. Any other kind does
 * nothing, and a target of the wrong class throws ClassCastException.
 */
package tasks

import app.ads2.InterstitialAd
import app.ads2.RewardedAd

/**
 * A retry posted by an ad: kind 6 asks again for an interstitial, kind 7 for a rewarded ad.
 */
class DelayedTask(val target: Any, val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            6 -> (target as InterstitialAd).requestAd()
            7 -> (target as RewardedAd).requestAd()
        }
    }
}
