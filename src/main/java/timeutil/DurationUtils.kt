package timeutil

object DurationUtils {
    @JvmStatic
    fun toSeconds(millis: Long): Long = millis / 1000
}
