/*
 * Small helpers that turn MAX SDK results into a log line or into event parameters.
 */
package app.adlog

import android.os.Bundle
import android.util.Log
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxError

/**
 * Writes the error message as a warning under the tag adlog.
 */
fun logError(error: MaxError) {
    Log.w("adlog", error.message)
}

/**
 * The ad's network and revenue, as event parameters.
 */
fun adEventParams(ad: MaxAd): Bundle = Bundle().apply {
    putString("net_name", ad.networkName)
    putDouble("revenue", ad.revenue)
}
