/*
 * Two plain flags, both false at the start; init takes a context and changes neither.
 */
package app.ads

import android.content.Context

/**
 * Whether the first load of each full-screen ad (the one that asks Amazon for a bid) has started.
 */
class AdLoadState {
    var rewardedLoading = false
    var interstitialLoading = false

    fun init(context: Context) {}
}
