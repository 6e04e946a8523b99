/*
 * Callbacks that take a reward id, one for each rewarded-ad outcome.
 */
package adsdk

/**
 * What a rewarded ad hears from the SDK, for the ad with the given id.
 */
interface AdCallback {
    fun onAdViewed(rewardId: Int)

    fun onLoadFailed(rewardId: Int)

    fun onAdClosed(rewardId: Int)
}
