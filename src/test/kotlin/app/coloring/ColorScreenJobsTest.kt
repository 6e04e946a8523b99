/*
 * Runs MainActivity at 360 x 800 dp with a local ServerRule and native graphics, and checks the
 * colouring screen around the canvas. Each test opens today's picture from the Daily tab and waits
 * for the panel's load. It then taps chips and fills regions through ColorPanelController's view,
 * and reads the results from ColorDataKey and AppPreferences values, the navigation route and the
 * recorded analytics events. Time is moved by hand through the looper and compose clocks, so
 * timers such as the hint bubble fire without real waiting. reset() clears today's picture and the
 * ads flag after each test.
 */
package app.coloring

import android.os.Looper
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.test.click
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isSelectable
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTouchInput
import androidx.lifecycle.ViewModelProvider
import app.analytics.AnalyticsFacade
import app.color.ui.ColorPanelController
import app.prefs.AppPreferences
import com.melnelia.color.view.ColorView
import com.melnelia.colorwinter.MainActivity
import com.melnelia.colorwinter.ServerRule
import com.melnelia.colorwinter.cache.db.entity.ColorAttributeEntity
import com.melnelia.colorwinter.navController
import com.melnelia.colorwinter.pictureLoad
import com.melnelia.colorwinter.shows
import com.melnelia.colorwinter.tapCanvas
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper
import products.AppConfig
import repository.ColorRepository
import java.time.Duration
import java.util.concurrent.TimeUnit

/**
 * The colouring screen's jobs around the painting: hints, the tips bubble, the Store, the settings
 * panel, the gift, leaving, finishing and the visit's reports. Today's picture has four regions:
 * colour 1 at 338,338 and 759,759, colour 2 at 759,338 and 338,759.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h800dp")
class ColorScreenJobsTest {
    @get:Rule(order = 0)
    val server = ServerRule()

    @get:Rule(order = 1)
    val rule = createAndroidComposeRule<MainActivity>()

    private val prefs get() = ColorDataKey.instance

    private fun until(condition: () -> Boolean) = rule.waitUntil(20_000) { rule.waitForIdle(); condition() }

    /**
     * The current destination's route, such as "color", "store" or "completed".
     */
    private fun route() = rule.activity.navController().currentDestination?.route

    /** The analytics events recorded with their properties, as name to properties' text. */
    private fun events() = AnalyticsFacade.tracker.value.thinkingData!!.sdk!!.run { events.zip(properties.map { it.toString() }) }

    private fun openToday(progress: String = "0%") {
        // Registering pictureLoad makes waitForIdle also wait for the picture to load.
        rule.registerIdlingResource(pictureLoad)
        until { rule.shows("Library") }
        // Three seconds on the looper clock passes that 2 s preload.
        idle(3) // the rewarded ad is preloaded 2 s after start-up
        rule.onNode(hasText("Daily") and isSelectable()).performClick()
        until { rule.shows("Open") }
        rule.onNodeWithText("Open").performClick()
        // progress is the text the screen shows once loaded; a fresh picture shows "0%".
        until { ColorPanelController.loadState == LoadState.Success && rule.shows(progress) }
    }

    /**
     * A colour chip: the clickable node showing that number.
     */
    private fun chip(number: String) = rule.onNode(hasText(number) and hasClickAction()).performClick()

    private fun fill(x: Float, y: Float) {
        // tapCanvas sends touch events to the view, so it runs on the UI thread.
        rule.runOnUiThread { tapCanvas(ColorPanelController.colorView!!, x, y) }
        rule.waitForIdle()
    }

    private fun back() = rule.runOnUiThread { rule.activity.onBackPressedDispatcher.onBackPressed() }

    /** The main looper's clock [seconds] ahead, as time passes with nobody touching the screen. */
    private fun idle(seconds: Long) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))
        rule.waitForIdle()
    }

    /**
     * The view model scoped to the current back stack entry, which is the colouring screen's.
     */
    private fun viewModel() = ViewModelProvider(rule.activity.navController().currentBackStackEntry!!)[ColorDetailViewModel::class.java]

    private fun paid() = prefs.getInt("color_payed_hints", 0)

    private fun free() = prefs.getInt("color_free_hints", 0)

    /** The database and the painting outlive a test: today's picture starts anew. */
    @After
    fun reset() {
        AppConfig.adsDisabled = false
        // Resets the daily_001 painting and deletes its stored record, so the next test starts at
        // 0 %.
        runBlocking { paint.PictureReset.reset("daily_001"); ColorRepository.deleteColor(ColorAttributeEntity("daily_001")) }
    }

    @Test
    fun theHintButtonSpendsPaidBeforeFreeAndZoomsWithNoneLeftAnAdAddsTwoAndASubscriberSpendsNone() {
        // One paid hint and one free hint to start.
        prefs.putInt("color_payed_hints", 1)
        prefs.putInt("color_free_hints", 1)
        openToday()
        chip("1")
        // Paints colour 1's region at 338,338 and leaves its region at 759,759 unpainted.
        fill(338f, 338f)
        val hint = { rule.onNodeWithContentDescription("Hints").performClick(); rule.mainClock.advanceTimeBy(600) }
        hint()
        // The paid hint is spent first: paid 1 and free 1 become paid 0 and free 1.
        assertEquals(0 to 1, paid() to free())
        // Gives the zoom 500 ms of looper time to reach scale 3.
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS)
        val view = ColorPanelController.colorView!!
        assertEquals(3f, view.renderer.zoomController.transform.currentScale())
        // the zoom centres colour 1's region still unpainted
        val centre = view.renderer.loader.colorData[view.setHolder!!.colorSet!!.regionOf[759 * 1080 + 759]]
        assertEquals(listOf(view.width / 2f, view.height / 2f), view.mapFromPicture(centre.centerX, centre.centerY).toList())
        // The second hint spends the free one, and with none left the button shows AD.
        hint()
        assertEquals(0 to 0, paid() to free())
        assertTrue(rule.shows("AD"))
        // A third tap plays a rewarded ad that adds two paid hints and reports hint_zoomIn.
        hint()
        until { paid() == 2 }
        assertTrue(events().any { it.first == "rewarded_ad_view" && "hint_zoomIn" in it.second })
        // With ads disabled, a hint spends nothing, paid stays at 2 and the button shows ∞.
        AppConfig.adsDisabled = true
        hint()
        assertEquals(2, paid())
        until { rule.shows("∞") }
    }

    @Test
    fun untouchedFor15sTheX2BubbleOffersTwoHintsForAnAdHides15sLaterAndComesBackButNotUnderADialog() {
        openToday()
        chip("1")
        fill(338f, 338f)
        // The bubble stays hidden right after a touch.
        assertFalse(rule.shows("x2"))
        // 16 s untouched passes the 15 s mark.
        idle(16)
        assertTrue(rule.shows("x2"))
        // Taking the bubble's ad adds two paid hints and reports hint_popped.
        rule.onNodeWithText("x2").performClick()
        until { paid() == 2 }
        assertTrue(events().any { it.first == "rewarded_ad_view" && "hint_popped" in it.second })
        // The bubble hides 15 s after it shows and comes back after another 15 s.
        idle(15)
        assertFalse(rule.shows("x2"))
        idle(15)
        assertTrue(rule.shows("x2"))

        // While the Take a break? dialog is up, 45 s pass and the bubble stays hidden.
        back()
        until { rule.shows("Take a break?") }
        assertFalse(rule.shows("x2"))
        idle(45)
        assertFalse(rule.shows("x2"))
        // Closing the dialog starts the wait again, so 16 s later the bubble is back.
        rule.onNodeWithText("Keep coloring").performClick()
        until { !rule.shows("Take a break?") }
        idle(16)
        assertTrue(rule.shows("x2"))
    }

    @Test
    fun theStoreIconOpensTheStore() {
        openToday()
        rule.onNodeWithContentDescription("Store").performClick()
        // The Store's picture strip moves every frame: the clock goes on by hand.
        rule.mainClock.autoAdvance = false
        rule.mainClock.advanceTimeBy(1000)
        // The icon opens the store route, raises winter_color_into_store_count to 1 and reports
        // payment_page_display with painticon.
        assertEquals("store", route())
        assertEquals(1, AppPreferences.store.getInt("winter_color_into_store_count", 0))
        assertTrue(events().any { it.first == "payment_page_display" && "painticon" in it.second })
    }

    @Test
    fun settingsOpensAPanelWhoseSwitchesAreKeptAndBackOrATapOutsideClosesIt() {
        openToday()
        rule.onNodeWithContentDescription("Settings").performClick()
        until { rule.shows("Fill animation") }
        // Both switches start on; one tap each turns them off, and both values are stored at once.
        rule.onNodeWithText("Fill animation").performClick()
        rule.onNodeWithText("Auto select color").performClick()
        rule.waitForIdle()
        assertFalse(AppPreferences.store.getBoolean("winter_fill_animation_enable", true))
        assertFalse(ColorView.settings().autoSelectColor)
        // Back closes the panel but stays on the colour route.
        back()
        until { !rule.shows("Fill animation") }
        assertEquals("color", route())

        rule.mainClock.advanceTimeBy(600)
        rule.onNodeWithContentDescription("Settings").performClick()
        until { rule.shows("Fill animation") }
        // A tap at 20, 600 px, outside the panel, closes it as well.
        rule.onRoot().performTouchInput { click(Offset(20f, 600f)) }
        until { !rule.shows("Fill animation") }
        assertEquals("color", route())
    }

    @Test
    fun aPlayerWhoQualifiesIsOfferedTheGiftWhoseAdAddsThreeHintsAndMarksItReceived() {
        // 500 painted regions and 3 finished pictures qualify the player for the gift.
        prefs.putInt("region_total_total_count", 500)
        prefs.putInt("color_game_finished", 3)
        openToday()
        until { rule.shows("Get reward") }
        assertTrue(viewModel().uiStateFlow.value.enableGift)
        rule.onNodeWithText("Get reward").performClick()
        // The gift's ad adds three paid hints and hides the offer.
        until { paid() == 3 && !rule.shows("Get reward") }
        assertFalse(viewModel().uiStateFlow.value.enableGift)
        assertTrue(events().any { it.first == "rewarded_ad_view" && "ngift" in it.second })
        // receivedGift is read on IO and polled until it is true.
        until { runBlocking(Dispatchers.IO) { ColorRepository.attributesOf(listOf("daily_001"))("daily_001").receivedGift } }
    }

    @Test
    fun backLeavesAtOnceUnder5PercentGainedThisVisitElseAsksTakeABreak() {
        // Nothing was painted this visit, so back leaves without the dialog.
        openToday()
        back()
        until { rule.shows("Open") }
        assertFalse(rule.shows("Take a break?"))

        rule.onNodeWithText("Open").performClick()
        until { ColorPanelController.loadState == LoadState.Success && rule.shows("0%") }
        chip("1")
        // One region of four is 25 %, more than 5 % gained this visit, so back asks.
        fill(338f, 338f)
        back()
        until { rule.shows("Take a break?") }
        rule.onNodeWithText("Keep coloring").performClick()
        until { !rule.shows("Take a break?") }
        assertEquals("color", route())
        // The top bar's Back button asks as well.
        rule.onNodeWithContentDescription("Back").performClick()
        until { rule.shows("Take a break?") }
        // Exit leaves, and the picture keeps its 25 %.
        rule.onNodeWithText("Exit").performClick()
        until { rule.shows("Open") }

        // 25 % now, none of it gained on this visit
        rule.onNodeWithText("Open").performClick()
        until { ColorPanelController.loadState == LoadState.Success && rule.shows("25%") }
        // The 25 % was gained on an earlier visit, so back leaves at once.
        back()
        until { rule.shows("Open") }
        assertFalse(rule.shows("Take a break?"))
    }

    @Test
    fun paintingTheLastRegionCountsThePictureFinishedAndOpensCompletedInPlaceOfTheColouringScreen() {
        openToday()
        chip("1")
        // Colour 1's two regions, then colour 2's two regions.
        fill(338f, 338f)
        fill(759f, 759f)
        // colour 1 is done, and colour 2 selected without a tap on its chip
        fill(759f, 338f)
        fill(338f, 759f)
        // completed replaces the colour route, which is no longer on the back stack.
        until { route() == "completed" }
        assertTrue(rule.activity.navController().currentBackStack.value.none { it.destination.route == "color" })
        // Counters afterwards: 4 regions painted, 1 picture finished and 1 of today's pictures
        // finished.
        assertEquals(listOf(4, 1, 1), listOf("region_total_total_count", "color_game_finished", "today_pic_finished_count").map { prefs.getInt(it, 0) })
        assertTrue(events().any { it.first == "picture_completion_success" })
        assertTrue(events().any { it.first == "picture_life_completion_1" })
    }

    @Test
    fun aVisitShowsTheEnterInterstitialAndReportsItsNetworkItsEntryAndItsDuration() {
        // With color_game_opened at 4, opening the picture activates an interstitial tagged
        // enter_paint.
        prefs.putInt("color_game_opened", 4)
        openToday()
        val names = events().map { it.first }
        assertTrue(events().any { it.first == "interstitial_ad_activate" && "enter_paint" in it.second })
        assertTrue(names.containsAll(listOf("paint_network_status", "picture_loading_enter", "picture_coloring_page")))
        chip("1")
        fill(338f, 338f)
        back()
        until { rule.shows("Take a break?") }
        rule.onNodeWithText("Exit").performClick()
        until { rule.shows("Open") }
        // The visit's color_duration event reports progress_variation 25, for one region of four
        // painted on this visit.
        val duration = events().last { it.first == "color_duration" }.second
        assertTrue(duration, "\"progress_variation\":25" in duration)
    }
}
