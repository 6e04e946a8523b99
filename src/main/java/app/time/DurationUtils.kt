/*
 * Converts millisecond spans to whole seconds through TimeConverter, naming units with
 * DurationScale, which wraps java.util.concurrent.TimeUnit.
 */
package app.time

import java.util.concurrent.TimeUnit

enum class DurationScale(val timeUnit: TimeUnit) { MILLISECONDS(TimeUnit.MILLISECONDS), SECONDS(TimeUnit.SECONDS) }

object DurationUtils {
    /**
     * A span in milliseconds as whole seconds.
     */
    @JvmStatic
    fun durationOf(millis: Long): Long =
        TimeConverter.convertDuration(millis, DurationScale.MILLISECONDS, DurationScale.SECONDS)
}
