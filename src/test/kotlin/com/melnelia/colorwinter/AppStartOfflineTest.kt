/*
 * Starts the app with the content server stopped, so startup ends on Retry. The server is then
 * started and Retry is pressed, and the test expects the home screen with its Library tab. Rule
 * order sets the server state before the activity launches.
 */
package com.melnelia.colorwinter

import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AppStartOfflineTest {
    @get:Rule(order = 0)
    val server = ServerRule(running = false)

    @get:Rule(order = 1)
    val rule = createAndroidComposeRule<MainActivity>()

    @Test
    fun retryOpensHomeOnceTheServerIsBack() {
        rule.waitUntil(20_000) { rule.shows("Retry") }
        server.start()
        rule.onNodeWithText("Retry").performClick()
        rule.waitUntil(20_000) { rule.shows("Library") }
    }
}
