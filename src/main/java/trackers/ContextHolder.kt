/*
 * Sends events to AppsFlyer with the stored context; while context is null, events are skipped.
 */
package trackers

import android.content.Context
import android.os.Bundle
import com.appsflyer.AppsFlyerLib

/**
 * Holds the context a tracking backend was started with, and sends AppsFlyer events with it.
 */
class ContextHolder {
    @JvmField
    var context: Context? = null

    fun track(eventName: String, props: Bundle?) {
        val context = context ?: return
        // The Bundle becomes a map keyed by its own keys; a null Bundle passes null as the values
        // map.
        AppsFlyerLib.getInstance().logEvent(context, eventName, props?.keySet()?.associateWith { props.get(it) })
    }
}
