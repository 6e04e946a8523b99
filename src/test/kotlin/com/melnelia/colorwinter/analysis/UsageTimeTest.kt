/*
 * Tests the session-length and new-user time analytics against the recording sdk. The first test
 * backdates the observer's resumeTime and calls onPause directly. A five-second session must
 * report no activity_time, and a three-hour one is reported capped. The second test runs
 * trackActiveTime under virtual time from one millisecond short of twenty minutes and checks that
 * each twenty-minute event fires once. It also checks that the stored time passes 1,200,000 ms and
 * that from thirty minutes on nothing is recorded.
 */
package com.melnelia.colorwinter.analysis

import androidx.lifecycle.ProcessLifecycleOwner
import app.analytics.AnalyticsFacade
import app.prefs.AppPreferences
import app.tasks.trackActiveTime
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.launch
import kotlinx.coroutines.test.advanceTimeBy
import kotlinx.coroutines.test.runCurrent
import kotlinx.coroutines.test.runTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The session time (activity_time) and a new user's first-day milestones. */
@OptIn(ExperimentalCoroutinesApi::class)
@RunWith(RobolectricTestRunner::class)
class UsageTimeTest {
    private val analytics get() = AnalyticsFacade.tracker.value.thinkingData!!.sdk!!

    private fun count(event: String) = analytics.events.count { it == event }

    @Test
    fun aSessionOfMoreThanFiveSecondsIsReportedAtMostTwoHours() {
        val observer = AnalysisUserBehaviorLifecycleObserver()
        val owner = ProcessLifecycleOwner.get()
        // Exactly five seconds is too short, so a session needs more than five seconds to be
        // reported.
        observer.resumeTime = System.currentTimeMillis() - 5_000
        observer.onPause(owner)
        assertEquals(0, count("activity_time"))
        observer.resumeTime = System.currentTimeMillis() - 3 * 3_600_000
        observer.onPause(owner)
        // Three hours is 10,800 s, but the reported time_duration is 7200, which is two hours.
        assertEquals(7200L, analytics.properties[analytics.events.indexOf("activity_time")].getLong("time_duration"))
    }

    @Test
    fun twentyMinutesAreReportedOnceAndNothingAfterThirty() = runTest {
        // 1,199,999 ms is 1 ms short of twenty minutes, so the first added time crosses it.
        AppPreferences.store.putLong("new_user_active_time", 1_199_999)
        val tracking = launch { trackActiveTime(this) }
        // runCurrent runs the tracker up to its first suspension before any virtual time passes.
        runCurrent()
        repeat(2) {
            // Each tick adds the time that passed, here a few milliseconds.
            Thread.sleep(5)
            // This moves virtual time by 120,001 ms, so the tracker's delays that fall due in that
            // span resume.
            advanceTimeBy(120_001)
        }
        // The tracker is cancelled before the asserts, since runTest would otherwise wait for it.
        tracking.cancel()
        assertEquals(1, count("day1_time_20min"))
        assertEquals(1, count("activity_24h_duration_20min"))
        assertTrue(AppPreferences.store.getLong("new_user_active_time", 0) >= 1_200_000)

        AppPreferences.store.putLong("new_user_active_time", 1_800_000)
        val events = analytics.events.size
        // At thirty minutes join returns on its own, so the tracker ends without adding any event.
        launch { trackActiveTime(this) }.join()
        assertEquals(events, analytics.events.size)
    }
}
