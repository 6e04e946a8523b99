/*
 * Formats whole days elapsed since a timestamp; a future timestamp clamps to zero, giving "0d".
 */
package app.time

import java.util.concurrent.TimeUnit

object TimeFormatter {
    /** The time since [millis] (epoch milliseconds) in whole days, e.g. "3d". */
    fun formatDuration(millis: Long): String =
        "${TimeUnit.MILLISECONDS.toDays((System.currentTimeMillis() - millis).coerceAtLeast(0))}d"
}
