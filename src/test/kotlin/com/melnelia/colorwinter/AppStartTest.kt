/*
 * Checks a normal start against the content server. Once Library shows, the main view model holds
 * the loaded init data and the store has cached it. Hint and subscription products are set up,
 * billing has a client, and the startup analytics event is recorded. The second test clicks
 * through the bottom bar and checks that each tab becomes selected.
 */
package com.melnelia.colorwinter

import androidx.compose.ui.test.assertIsSelected
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isSelectable
import androidx.compose.ui.test.performClick
import androidx.lifecycle.ViewModelProvider
import app.analytics.AnalyticsFacade
import app.main.MainViewModel
import app.prefs.AppPreferences
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import products.AppConfig
import uistate.MainLoadInitSuccess

@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    @get:Rule(order = 0)
    val server = ServerRule()

    @get:Rule(order = 1)
    val rule = createAndroidComposeRule<MainActivity>()

    @Test
    fun startsLoadsCategoriesAndOpensHome() {
        rule.waitUntil(20_000) { rule.shows("Library") }
        // The view model comes from the activity's own provider, so it is the instance the screens
        // use.
        val state = ViewModelProvider(rule.activity)[MainViewModel::class.java].uiStateFlow.value
        // The three categories come from the server data, and the cast fails the test if startup
        // ended in any state other than success.
        assertEquals(3, (state as MainLoadInitSuccess).initBean.categoryList!!.size)
        assertTrue(AppPreferences.store.mmkv.decodeString("init_data_cached", null)!!.contains("Flowers"))
        assertEquals(4, AppConfig.hintProducts.size)
        assertEquals(3, AppConfig.subscriptionProducts.size)
        assertNotNull(AppConfig.billingRepository.value.billingClient)
        assertTrue("app_sdk_completion" in AnalyticsFacade.tracker.value.thinkingData!!.sdk!!.events)
    }

    @Test
    fun bottomBarSwitchesTabs() {
        rule.waitUntil(20_000) { rule.shows("Library") }
        // Tabs are matched by text and selectability together, so other nodes with the same text
        // are left out.
        val tab = { text: String -> rule.onNode(hasText(text) and isSelectable()) }
        tab("Library").assertIsSelected()
        // The list ends on Library, so each tab is checked after switching away from the one
        // before.
        for (text in listOf("Daily", "My Gallery", "Library")) {
            tab(text).performClick()
            rule.waitForIdle()
            tab(text).assertIsSelected()
        }
    }
}
