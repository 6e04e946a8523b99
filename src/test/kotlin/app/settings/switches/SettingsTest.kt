/*
 * Tests the Settings page of the real MainActivity against a ServerRule, checking that switches
 * and the highlight style are written to AppPreferences and read back. The version text "1.0.6"
 * marks that the Settings page is showing. A toggle's state is read from its ToggleableState
 * semantics, and analytics events are read from the tracker's recorded list. The highlight style
 * is stored as 1 to 4 in the order of ColorMode's entries, with any other value read as the blue
 * mosaic.
 */
package app.settings.switches

import android.webkit.WebView
import androidx.activity.compose.setContent
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.state.ToggleableState
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.assert
import androidx.compose.ui.test.hasAnyDescendant
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onChildAt
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import app.analytics.AnalyticsFacade
import app.browser.BrowserPage
import app.colormode.ColorMode
import app.prefs.AppPreferences
import com.melnelia.colorwinter.MainActivity
import com.melnelia.colorwinter.R
import com.melnelia.colorwinter.ServerRule
import com.melnelia.colorwinter.shows
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import settings.components.SettingsItemToggle

@RunWith(RobolectricTestRunner::class)
class SettingsTest {
    @get:Rule(order = 0)
    val server = ServerRule()

    @get:Rule(order = 1)
    val rule = createAndroidComposeRule<MainActivity>()

    private val store = AppPreferences.store

    private fun events() = AnalyticsFacade.tracker.value.thinkingData!!.sdk!!.events

    /**
     * Waits for the Library first, since the Settings button is only reachable once start-up has
     * shown it.
     */
    private fun openSettings() {
        rule.waitUntil(20_000) { rule.shows("Animals") }
        rule.onNodeWithContentDescription("Settings").performClick()
        rule.waitUntil(5_000) { rule.shows("1.0.6") }
    }

    private fun back() {
        rule.onNodeWithContentDescription("Back").performClick()
        rule.waitForIdle()
    }

    /**
     * Matches a node whose ToggleableState semantics equals the given state.
     */
    private fun toggle(state: ToggleableState) = SemanticsMatcher.expectValue(SemanticsProperties.ToggleableState, state)

    @Test
    fun soundSwitchIsStoredAndStaysOffAfterReopening() {
        openSettings()
        assertTrue("settings_page_display" in events())
        rule.onNodeWithText("Sound").assert(toggle(ToggleableState.On)).performClick()
        rule.onNodeWithText("Sound").assert(toggle(ToggleableState.Off))
        // The default passed here is true, so reading false proves the tap wrote the setting.
        assertFalse(store.getBoolean("winter_sound_enable", true))
        back()
        assertFalse(rule.shows("1.0.6"))
        openSettings()
        // After reopening, the switch is read back from the store, and Vibration keeps its own
        // default.
        rule.onNodeWithText("Sound").assert(toggle(ToggleableState.Off))
        rule.onNodeWithText("Vibration").assert(toggle(ToggleableState.On))
    }

    @Test
    fun aSwitchFollowsItsSettingWhenTheCallerChangesIt() {
        val sound = mutableStateOf(true)
        rule.runOnUiThread {
            // The change callback is empty, so the switch can only follow the value passed in.
            rule.activity.setContent { SettingsItemToggle(R.drawable.icon_sound, R.string.settings_sound, sound.value) {} }
        }
        rule.onNodeWithText("Sound").assert(toggle(ToggleableState.On))
        // Changing the caller's state alone, with no tap, must redraw the switch.
        sound.value = false
        rule.onNodeWithText("Sound").assert(toggle(ToggleableState.Off))
    }

    @Test
    fun highlightedAreasSheetStoresThePickedStyle() {
        openSettings()
        rule.onNodeWithText("Highlighted areas").performClick()
        rule.waitUntil(5_000) { rule.shows("Continue") }
        // The sheet: close, the four styles, Continue.
        rule.onNode(hasText("Highlighted areas") and hasAnyDescendant(hasText("Continue"))).onChildAt(3).performClick()
        rule.onNodeWithText("Continue").performClick()
        rule.waitUntil(5_000) { !rule.shows("Continue") }
        // Child 3 is the third style; it is stored as 3 and read back as COLOR_BLUR.
        assertEquals(3, store.getInt("winter_shadow_area_type", 1))
        assertEquals(ColorMode.COLOR_BLUR, ColorSettingsViewModel().settingsFlow.value.colorMode)
    }

    @Test
    fun legalRowsOpenTheBrowserAndTheStoreRowTheStore() {
        openSettings()
        for ((title, url) in listOf(
            "Terms of Service" to "https://www.vendor.example/terms_of_services.html",
            "Privacy Policy" to "https://www.vendor.example/privacy_policy.html",
        )) {
            // Scrolls to the version row first so the legal rows are on screen after each return.
            rule.onNodeWithText("1.0.6").performScrollTo()
            rule.onNodeWithText(title).performClick()
            rule.waitUntil(5_000) { BrowserPage.webViewFlow.value != null }
            assertFalse(rule.shows("1.0.6"))
            // The shadow WebView reports the last URL it loaded, which must be the row's address.
            assertEquals(url, shadowOf(BrowserPage.webViewFlow.value as WebView).lastLoadedUrl)
            back()
            assertTrue(rule.shows("1.0.6"))
        }
        rule.onNodeWithText("Store").performScrollTo()
        // The Store page animates without end: Compose never idles there.
        rule.mainClock.autoAdvance = false
        rule.onNodeWithText("Store").performClick()
        rule.mainClock.advanceTimeBy(1_000)
        assertTrue(rule.shows("Premium"))
        // Opening the Store from Settings increments a stored entry count, here from 0 to 1.
        assertEquals(1, store.getInt("winter_color_into_store_count", 0))
        assertEquals("payment_page_display", events().last())
        rule.runOnUiThread { rule.activity.onBackPressedDispatcher.onBackPressed() }
        rule.mainClock.advanceTimeBy(1_000)
        // Restores auto-advance so the idle wait in the final check can run.
        rule.mainClock.autoAdvance = true
        assertTrue(rule.shows("1.0.6"))
    }

    @Test
    fun highlightTypeIsStoredAsOneToFourAndDefaultsToTheBlueMosaic() {
        // With nothing stored, the default is the blue mosaic.
        assertEquals(ColorMode.MOSAIC_BLUE, ColorSettingsViewModel().settingsFlow.value.colorMode)
        ColorMode.entries.forEachIndexed { index, mode ->
            ColorSettingsViewModel().changeColorMode(mode)
            assertEquals(index + 1, store.getInt("winter_shadow_area_type", 0))
            assertEquals(mode, ColorSettingsViewModel().settingsFlow.value.colorMode)
        }
        // An out-of-range stored value such as 9 is read as the blue mosaic.
        store.putInt("winter_shadow_area_type", 9)
        assertEquals(ColorMode.MOSAIC_BLUE, ColorSettingsViewModel().settingsFlow.value.colorMode)
    }
}
