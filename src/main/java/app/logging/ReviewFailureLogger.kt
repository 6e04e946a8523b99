/*
 * Writes one warning under the ReviewFlow tag per failed review.
 */
package app.logging

import android.util.Log

/**
 * Notes a failed in-app review request in the log.
 */
object ReviewFailureLogger {
    fun reportFailure() {
        Log.w("ReviewFlow", "in-app review failed")
    }
}
