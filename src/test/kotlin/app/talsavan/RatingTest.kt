/*
 * Robolectric tests of the rating prompt: when it shows, how it is answered, and which save_action
 * the assistance_rating_popup analytics event records. The server rule runs first so that
 * MainActivity starts against the content server. The prefs writes go to the colouring data store,
 * which the prompt check reads. The UI test drives the app to the home screen. The check test
 * calls RatingPromptCheck directly, and the review test feeds a fake review flow to
 * ReviewFlowListener.
 */
package app.talsavan

import androidx.activity.ComponentActivity
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onChildAt
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import app.analytics.AnalyticsFacade
import app.coloring.ColorDataKey
import com.google.android.play.core.review.testing.FakeReviewManager
import com.melnelia.colorwinter.MainActivity
import com.melnelia.colorwinter.ServerRule
import com.melnelia.colorwinter.idleMainLooperUntil
import com.melnelia.colorwinter.shows
import evvino.RatingPromptCheck
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class RatingTest {
    /**
     * Order 0 makes the server rule run before the compose rule starts MainActivity, so the app's
     * first requests reach the content server.
     */
    @get:Rule(order = 0)
    val server = ServerRule()

    @get:Rule(order = 1)
    val rule = createAndroidComposeRule<MainActivity>()

    private val prefs = ColorDataKey.instance

    /**
     * This is the recording analytics sdk. The two !! fail the test if the tracker has no such
     * sdk.
     */
    private fun sdk() = AnalyticsFacade.tracker.value.thinkingData!!.sdk!!

    /**
     * lastIndexOf picks the newest assistance_rating_popup event, and properties are read at the
     * same index because they are kept in step with events.
     */
    private fun lastSaveAction(): Int {
        val index = sdk().events.lastIndexOf("assistance_rating_popup")
        return sdk().properties[index].getInt("save_action")
    }

    /**
     * Runs one prompt check on a fresh false flag and returns the flag, so true means the check
     * decided to show the prompt.
     */
    private fun check() = mutableStateOf(false).also { RatingPromptCheck(it).invoke() }.value

    /**
     * One day is 86,400,000 ms, used to backdate first_rating_show.
     */
    private val day = 24 * 60 * 60 * 1000L

    @Test
    fun promptShowsOverHomeAndFiveStarsAskForAReview() {
        rule.waitUntil(20_000) { rule.shows("Animals") }
        assertFalse(rule.shows("Do you enjoy coloring?"))
        // Four finished pictures is the count at which the check test sees the prompt first show.
        prefs.putInt("color_game_finished", 4)
        // Home shows again after Settings.
        rule.onNodeWithContentDescription("Settings").performClick()
        rule.waitForIdle()
        rule.onNodeWithContentDescription("Back").performClick()
        rule.waitUntil(5_000) { rule.shows("Do you enjoy coloring?") }
        // The dialog's stars come after the title.
        rule.onNodeWithText("Do you enjoy coloring?").onChildAt(4).performClick()
        // A second of compose time passes after the star tap, and the loop below keeps idling
        // until the event is in the list.
        rule.mainClock.advanceTimeBy(1_000)
        rule.waitUntil(5_000) { rule.waitForIdle(); "assistance_rating_popup" in sdk().events }
        assertFalse(rule.shows("Do you enjoy coloring?"))
        // No Play Store on this host: the review request fails.
        assertEquals(2, lastSaveAction())
    }

    @Test
    fun checkShowsFirstAtFourFinishedThenOnceAfterThreeDaysAndSeven() {
        // Three finished pictures is below the first threshold, so there is no prompt.
        prefs.putInt("color_game_finished", 3)
        assertFalse(check())
        prefs.putInt("color_game_finished", 4)
        // The first show comes at four, and asking again right away is refused, so one show does
        // not repeat.
        assertTrue(check())
        assertFalse(check())
        prefs.putInt("color_game_finished", 7)
        // Seven finished pictures but a first show only two days back is still too early.
        prefs.putLong("first_rating_show", System.currentTimeMillis() - 2 * day)
        assertFalse(check())
        prefs.putLong("first_rating_show", System.currentTimeMillis() - 4 * day)
        // Four days back but only six finished still fails, so both more than three days and seven
        // pictures are needed.
        prefs.putInt("color_game_finished", 6)
        assertFalse(check())
        prefs.putInt("color_game_finished", 7)
        // With both conditions met the prompt shows once, and the next check is refused again.
        assertTrue(check())
        assertFalse(check())
    }

    @Test
    fun reviewFlowThatLaunchesIsLoggedAsDone() {
        // A bare ComponentActivity is enough to host the fake review manager, and no app screen is
        // involved.
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        val manager = FakeReviewManager(activity)
        val request = manager.requestReviewFlow()
        // The review request completes through the main looper, so the looper is idled until the
        // task is done before the listener gets it.
        idleMainLooperUntil { request.isComplete }
        ReviewFlowListener(manager, activity).onComplete(request)
        // A flow that launches logs save_action 1, against the 2 logged when the request fails in
        // the first test.
        assertEquals(1, lastSaveAction())
    }
}
