/*
 * Process-wide counters and flags kept only in memory as static fields, so they reset whenever the
 * process restarts.
 */
package stats

/**
 * Usage counters: the ad wrappers' id counter, whether the first-day and second-day events
 * are tracked, and a new user's active time.
 */
object ActiveTimeStore {
    @JvmStatic
    var instanceCount = 0

    @JvmStatic
    var day1Tracking = false

    @JvmStatic
    var day2Tracking = false

    /** A new user's time in the app so far (trackActiveTime). */
    @JvmStatic
    var activeTimeMillis = 0L
}
