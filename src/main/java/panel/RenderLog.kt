/*
 * Writes each event name and flag to the debug log under one tag.
 */
package panel

import android.util.Log

/**
 * A log of the canvas' events.
 */
object RenderLog {
    fun track(event: String, value: Boolean) {
        Log.d("RenderLog", "$event $value")
    }
}
