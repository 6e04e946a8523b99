/*
 * Posts and cancels delayed work on one Handler tied to the main looper, which every caller
 * shares.
 */
package render

import android.os.Handler
import android.os.Looper

/**
 * Runs tasks on the main thread.
 */
object RenderQueue {
    private val handler = Handler(Looper.getMainLooper())

    @JvmStatic
    fun postDelayed(delayMillis: Long, task: Runnable) {
        handler.postDelayed(task, delayMillis)
    }

    @JvmStatic
    fun removeCallbacks(task: Runnable) {
        // Cancels only pending posts of this same Runnable object.
        handler.removeCallbacks(task)
    }
}
