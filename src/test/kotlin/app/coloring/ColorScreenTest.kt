/*
 * Drives the real MainActivity through Compose on Robolectric against a local ServerRule. It opens
 * today's picture, selects a colour chip, taps the canvas and waits until the 25 % progress is
 * both on screen and in the repository. It then exits and reopens the picture to check that the
 * painting is restored from cache. The server rule is ordered before the activity rule, so the
 * server is up when the activity makes its start-up requests. ColorPanelController's static fields
 * are read as the screen's load state and current colour set.
 */
package app.coloring

import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isSelectable
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import app.color.ui.ColorPanelController
import com.applovin.mediation.ads.MaxAdView
import com.melnelia.colorwinter.MainActivity
import com.melnelia.colorwinter.ServerRule
import com.melnelia.colorwinter.cache.db.entity.ColorAttributeEntity
import com.melnelia.colorwinter.pictureLoad
import com.melnelia.colorwinter.shows
import com.melnelia.colorwinter.tapCanvas
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import repository.ColorRepository

/** The colouring screen as a player reaches it: today's picture from the Daily tab. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h800dp")
class ColorScreenTest {
    /**
     * Order 0 makes the server start before the activity is launched by the order 1 rule.
     */
    @get:Rule(order = 0)
    val server = ServerRule()

    @get:Rule(order = 1)
    val rule = createAndroidComposeRule<MainActivity>()

    /**
     * Polls for up to 20 s, letting Compose and the main thread go idle before each check.
     */
    private fun until(condition: () -> Boolean) = rule.waitUntil(20_000) { rule.waitForIdle(); condition() }

    /**
     * Counts MaxAdView instances by walking the view tree depth-first from the decor view, summing
     * over each ViewGroup's children.
     */
    private fun banners(view: View = rule.activity.window.decorView): Int =
        if (view is MaxAdView) 1 else (view as? ViewGroup)?.let { g -> (0 until g.childCount).sumOf { banners(g.getChildAt(it)) } } ?: 0

    private fun openToday() {
        until { rule.shows("Library") }
        rule.onNode(hasText("Daily") and isSelectable()).performClick()
        until { rule.shows("Open") }
        rule.onNodeWithText("Open").performClick()
        // Waits for a finished load with no error text and "0%" shown, so the picture starts
        // unpainted.
        until { ColorPanelController.loadState == LoadState.Success && !rule.shows("Oops!") && rule.shows("0%") }
    }

    /**
     * Deletes the stored attributes of daily_001, so the next run again opens it at 0 %.
     */
    @After
    fun clear() = runBlocking { ColorRepository.deleteColor(ColorAttributeEntity("daily_001")) }

    @Test
    fun aPictureOpensAChipSelectsItsColourATapFillsARegionAndThePaintingIsKept() {
        // Registers pictureLoad as an idling resource so Compose's idle waits include the picture
        // load.
        rule.registerIdlingResource(pictureLoad)
        openToday()
        // One banner is shown on the colouring screen; after leaving it, the check further down
        // expects none.
        assertEquals(1, banners())
        rule.onNodeWithText("1").performClick()
        // The tap goes to the ColorView on the UI thread at (338, 338), which fills one region of
        // the selected colour.
        rule.runOnUiThread { tapCanvas(ColorPanelController.colorView!!, 338f, 338f) }
        until { rule.shows("25%") }
        // Waits for the repository to hold progress 25 before leaving; otherwise reopening could
        // find nothing saved.
        until { runBlocking { ColorRepository.queryInProgress(10, 0) }.any { it.paintId == "daily_001" && it.colorAttribute.progress == 25 } }
        // toList snapshots the painted regions so the comparison after reopening does not read the
        // same live collection.
        val painted = ColorPanelController.currentColorSet!!.colorSet!!.painted.toList()

        // Back from the colouring screen asks "Take a break?" before leaving; Exit confirms it.
        rule.runOnUiThread { rule.activity.onBackPressedDispatcher.onBackPressed() }
        until { rule.shows("Take a break?") }
        rule.onNodeWithText("Exit").performClick()
        until { rule.shows("Open") }
        assertEquals(0, banners())

        rule.onNodeWithText("Open").performClick()
        until { ColorPanelController.loadState == LoadState.Success && rule.shows("25%") }
        assertEquals(painted, ColorPanelController.currentColorSet!!.colorSet!!.painted.toList())
        // The second open must come from the cache, with no download.
        assertTrue(ColorPanelController.fromCache)
        assertFalse(ColorPanelController.needsDownload)
    }
}
