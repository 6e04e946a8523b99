package app.time

/**
 * Time conversion utilities.
 */

open class TimeConverter {

    companion object {
        /**
         * Converts a duration value from one time unit to another.
         *
         * @param duration the duration value in [sourceUnit] units
         * @param sourceUnit the source time unit
         * @param targetUnit the target time unit
         * @return the equivalent duration in [targetUnit] units
         */
        @JvmStatic
        fun convertDuration(duration: Long, sourceUnit: DurationScale, targetUnit: DurationScale): Long {
            // Converting to a coarser unit truncates, so 1500 milliseconds becomes 1 second.
            // Overflow saturates at Long.MAX_VALUE or Long.MIN_VALUE.
            return targetUnit.timeUnit.convert(duration, sourceUnit.timeUnit)
        }
    }
}
