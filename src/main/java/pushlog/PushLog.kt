/*
 * Holds one shared copy of the last push message text, and writes each new text to the debug log
 * as it is stored.
 */
package pushlog

import android.util.Log

/** The data of the last push message received, written to the log. */
object PushLog {
    @JvmStatic
    val lastMessage = LastMessage()

    class LastMessage {
        var text: String? = null
            private set

        fun update(text: String) {
            this.text = text
            Log.d("PushLog", text)
        }
    }
}
