package stats

/**
 * Usage counters: the ad wrappers' id counter, and whether the first-day and second-day events
 * are tracked.
 */
object ActiveTimeStore {
    @JvmStatic
    var instanceCount = 0

    @JvmStatic
    var day1Tracking = false

    @JvmStatic
    var day2Tracking = false
}
