/*
 * Sends app events to the ThinkingData SDK, turning each event's Bundle into JSON properties.
 */
package thinkingdata

import android.content.Context
import android.os.Bundle
import cn.thinkingdata.android.ThinkingAnalyticsSDK
import org.json.JSONObject

class ThinkingWrapper {
    @JvmField
    var context: Context? = null

    @JvmField
    var sdk: ThinkingAnalyticsSDK? = null

    fun track(eventName: String, props: Bundle?) {
        val properties = JSONObject()
        props?.keySet()?.forEach { properties.put(it, props.get(it)) }
        // While sdk is still null, the event is dropped without an error.
        sdk?.track(eventName, properties)
    }
}
