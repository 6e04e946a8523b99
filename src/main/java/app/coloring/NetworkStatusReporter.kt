/*
 * Reports the device's network state to analytics once. The ordinal of DateUtils.networkState is
 * mapped to a small integer code, put in a Bundle under "internet_access" and tracked as a
 * "paint_network_status" event.
 */
package app.coloring

import android.os.Bundle
import app.analytics.AnalyticsFacade
import app.utils.DateUtils
import kotlinx.coroutines.CoroutineScope

/**
 * One-shot block that logs the current network state as a "paint_network_status" event.
 */
class NetworkStatusReporter : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Map the current network state to the value reported as "internet_access".
        val access = when (DateUtils.networkState().ordinal) {
            0 -> 6
            1 -> 4
            // Three ordinals share one code, so the event cannot tell states 2, 6 and 7 apart.
            2, 6, 7 -> 5
            3 -> 1
            4 -> 2
            5 -> 3
            // A state outside 0–7 throws before the bundle is built, so no event is tracked.
            else -> throw NoWhenBranchMatchedException()
        }
        val bundle = Bundle()
        bundle.putInt("internet_access", access)
        AnalyticsFacade.trackEvent(bundle, "paint_network_status")
    }
}
