/*
 * Runs the app under Robolectric against the test server to check the Daily tab: today and the
 * month names in its header, paging by swipes to the end of the list, the error and Retry while
 * the server is down, and opening pictures with Open or a day's tile. Expected labels come from
 * day(), which formats a past date as the tiles show it.
 */
package daily

import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeUp
import com.melnelia.colorwinter.MainActivity
import com.melnelia.colorwinter.ServerRule
import com.melnelia.colorwinter.shows
import core.AppContext
import java.time.LocalDate
import java.time.format.TextStyle
import java.util.Locale
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class DailyScreenTest {
    @get:Rule(order = 0)
    val server = ServerRule()

    @get:Rule(order = 1)
    val rule = createAndroidComposeRule<MainActivity>()

    /**
     * Two-digit day of the month, n days before the device's today: on the 5th, day(3) is 02, and
     * on the 2nd of March it reaches back into February.
     */
    private fun day(daysAgo: Long) = "%02d".format(LocalDate.now().minusDays(daysAgo).dayOfMonth)

    private fun openDaily() {
        rule.waitUntil(20_000) { rule.shows("Library") }
        rule.onNodeWithText("Daily").performClick()
    }

    @Test
    fun headerShowsTodayOverTheMonthsAndScrollingLoadsThePages() {
        openDaily()
        rule.waitUntil(10_000) { rule.shows("Open") }
        val today = LocalDate.now()
        // Checks today's day, its English month name and yesterday's day on the first page.
        assertTrue(rule.shows(day(0)) && rule.shows(today.month.getDisplayName(TextStyle.FULL, Locale.ENGLISH)) && rule.shows(day(1)))
        // Page one holds 40 days; the 70th day and the end of the list come only with the next pages.
        rule.waitUntil(20_000) {
            // Each poll swipes the list up from its middle to its top, so pages keep loading until
            // the end text shows or 20 s pass.
            rule.onNode(hasScrollToIndexAction()).performTouchInput { swipeUp(centerY, top) }
            rule.shows("No more pictures")
        }
        assertTrue(rule.shows(day(69)))
    }

    @Test
    fun withTheServerStoppedTheErrorShowsAndRetryLoadsOnceItIsBack() {
        rule.waitUntil(20_000) { rule.shows("Library") }
        // Stopped only after the library shows, so the start-up loads succeed and only the Daily
        // load fails.
        server.stop()
        rule.onNodeWithText("Daily").performClick()
        rule.waitUntil(10_000) { rule.shows("Retry") }
        assertFalse(rule.shows("Open"))
        server.start()
        rule.onNodeWithText("Retry").performClick()
        rule.waitUntil(10_000) { rule.shows("Open") }
    }

    @Test
    fun openAndATileTapOpenThePicture() {
        openDaily()
        rule.waitUntil(10_000) { rule.shows("Open") }
        rule.onNodeWithText("Open").performClick()
        rule.waitUntil(5_000) { !rule.shows("Open") }
        // Today's entry opens daily_001; further down, the day three days back opens daily_004.
        assertEquals("daily_001", AppContext.colorDetail?.paintId)

        // Back goes through the activity's dispatcher on the activity's own thread.
        rule.activityRule.scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }
        rule.waitUntil(10_000) { rule.shows("Open") }
        // Three days ago is locked: it opens after the rewarded ad, which the app loads 2 s after start.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS)
        rule.onNode(hasScrollToIndexAction()).performScrollToNode(hasText(day(3)))
        // Scrolls first because the tile has to be brought into the list before it can be clicked;
        // [0] takes the first node with that day's text.
        rule.onAllNodesWithText(day(3))[0].performClick()
        rule.waitUntil(5_000) { !rule.shows("Open") }
        assertEquals("daily_004", AppContext.colorDetail?.paintId)
    }
}
