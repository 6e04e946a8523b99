/*
 * Tests the Store page of the real MainActivity, reached from the Library's Store button, with
 * billing answered by a test billing client. The page animates continuously, so frames advances
 * Compose's clock by hand instead of waiting for idle. Tests queue a purchase with
 * addPurchaseForTest before tapping a plan or pack, then check AppConfig.adsDisabled (the VIP
 * flag), the stored hint count and analytics event counts. AppConfig.adsDisabled is reset before
 * every test because it is global.
 */
package app.premium

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import app.analytics.AnalyticsFacade
import app.coloring.ColorDataKey
import app.compose.NavigationHelper
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.QueryPurchasesParams
import com.melnelia.colorwinter.MainActivity
import com.melnelia.colorwinter.ServerRule
import com.melnelia.colorwinter.idleMainLooperUntil
import com.melnelia.colorwinter.nodes
import com.melnelia.colorwinter.shows
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import products.AppConfig

/** The Store page, on a screen tall enough to show it whole. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h760dp")
class StoreTest {
    @get:Rule(order = 0)
    val server = ServerRule()

    @get:Rule(order = 1)
    val rule = createAndroidComposeRule<MainActivity>()

    /**
     * A getter, so each use reads the current billing repository value.
     */
    private val repository get() = AppConfig.billingRepository.value

    private fun hints() = ColorDataKey.instance.getInt("color_payed_hints", 0)

    private fun events(name: String) = AnalyticsFacade.tracker.value.thinkingData!!.sdk!!.events.count { it == name }

    /** The picture strip moves every frame, so Compose never idles here: the clock is moved by hand. */
    private fun frames(done: () -> Boolean) {
        // With auto-advance off, the Compose clock moves only when the loop below advances it.
        rule.mainClock.autoAdvance = false
        // The deadline uses wall time, because the Compose clock no longer moves on its own.
        val deadline = System.currentTimeMillis() + 20_000
        while (!done()) {
            check(System.currentTimeMillis() < deadline) { "timed out" }
            rule.mainClock.advanceTimeByFrame()
            // Runs what billing and state changes posted to the main thread before checking again.
            ShadowLooper.idleMainLooper()
        }
        // One more second lets animations started by the last change run before the test
        // continues.
        rule.mainClock.advanceTimeBy(1000)
    }

    /**
     * single() fails unless exactly one node has the text, so the width is that of the one
     * labelled item.
     */
    private fun width(text: String) = rule.nodes(text).fetchSemanticsNodes().single().size.width

    @Before
    fun notVip() {
        // Clears VIP left over from an earlier subscription, which would otherwise change what the
        // page shows.
        AppConfig.adsDisabled = false
    }

    private fun openStore() {
        rule.waitUntil(20_000) { rule.shows("Animals") }
        rule.onNodeWithContentDescription("Store").performClick()
        frames { rule.shows("Premium") }
        // Play's prices of the products, asked for at start-up.
        idleMainLooperUntil { repository.productDetailsMap.size == 4 && repository.subsProducts.size == 3 }
    }

    @Test
    fun theLibrarysStoreButtonOpensThePlansAndPacksWithTheirPricesMonthlySelected() {
        openStore()
        // Each listed price must appear somewhere on the page.
        for (price in listOf("$4.99", "$49.99", "$0.99", "$1.99", "$5.99")) assertTrue(price, rule.shows(price))
        assertEquals(2, rule.nodes("$9.99").fetchSemanticsNodes().size) // Monthly and 250 hints
        // The selected plan is drawn wider, so Monthly being wider than Weekly shows Monthly is
        // preselected.
        assertTrue(width("Monthly") > width("Weekly"))
    }

    @Test
    fun aTappedPlanIsSelectedAndReportedAndContinueSubscribesToItMakingTheUserVip() {
        openStore()
        val clicks = events("subscription_click")
        val hints = hints()
        rule.onNodeWithText("Yearly").performClick()
        // Selection moves once Yearly becomes wider than Monthly.
        frames { width("Yearly") > width("Monthly") }
        assertEquals(clicks + 1, events("subscription_click"))
        // Queues a subscription purchase so that the purchase started by Continue succeeds.
        repository.billingClient!!.addPurchaseForTest(Purchase("subs", "premium", "plan"))
        rule.onNodeWithText("Continue").performClick()
        idleMainLooperUntil { AppConfig.adsDisabled }
        // A subscription grants VIP but leaves the stored hints unchanged.
        assertEquals(hints, hints())
    }

    @Test
    fun aBoughtPackAddsItsHintsAndIsConsumedWithoutMakingTheUserVip() {
        openStore()
        val presses = events("store_press_purchase")
        val hints = hints()
        val client = repository.billingClient!!
        client.addPurchaseForTest(Purchase("inapp", "christmas_100_hint", "pack"))
        rule.onNodeWithText("$5.99").performClick()
        // The $5.99 pack's purchase adds 100 hints to the stored count.
        idleMainLooperUntil { hints() == hints + 100 }
        assertEquals(presses + 1, events("store_press_purchase"))
        assertFalse(AppConfig.adsDisabled)
        var left: List<Purchase>? = null
        // An empty inapp query shows the pack was consumed. The assertion relies on the callback
        // having set left before queryPurchasesAsync returns.
        client.queryPurchasesAsync(QueryPurchasesParams.newBuilder().setProductType("inapp").build()) { _, list -> left = list }
        assertEquals(emptyList<Purchase>(), left)
    }

    @Test
    fun withNothingBoughtPlayAnswersUnpaidAndNothingChanges() {
        openStore()
        val hints = hints()
        rule.onNodeWithText("Continue").performClick()
        rule.onNodeWithText("$0.99").performClick()
        // With no condition to wait for, the looper is drained several times and a short sleep
        // lets any billing reply post before the final drain.
        repeat(3) { ShadowLooper.idleMainLooper() }
        Thread.sleep(200)
        ShadowLooper.idleMainLooper()
        assertFalse(AppConfig.adsDisabled)
        assertEquals(hints, hints())
        assertTrue(rule.shows("Premium"))
    }

    @Test
    fun theBarsBackIconReturnsToTheLibrary() {
        openStore()
        val back = rule.onAllNodes(hasClickAction()).onFirst()
        // A bottom edge under 100 px places the first clickable node in the top bar, not among the
        // plans.
        assertTrue(back.fetchSemanticsNode().boundsInRoot.bottom < 100) // the bar's icon, above the plans
        back.performClick()
        frames { rule.shows("Animals") }
        assertFalse(rule.shows("Premium"))
    }

    @Test
    fun aLegalLinkOpensTheBrowserRouteWithItsTitleAndAddress() {
        var opened: Bundle? = null
        rule.runOnUiThread {
            // Hosts PremiumScreen in a two-route NavHost, so a tap's navigation to the browser
            // route can be captured from the route's arguments.
            rule.activity.setContent {
                val navController = rememberNavController()
                NavHost(navController, "store") {
                    composable("store") { PremiumScreen(NavigationHelper(navController, LocalContext.current)) }
                    // Records the arguments the browser route receives, which the test then reads
                    // as the title and URL.
                    composable("browser/{title}/{url}") { opened = it.arguments }
                }
            }
        }
        frames { rule.shows("Privacy Policy") }
        rule.onNodeWithText("Privacy Policy").performClick()
        frames { opened != null }
        assertEquals("Privacy Policy", opened!!.getString("title"))
        assertEquals("https://www.vendor.example/privacy_policy.html", opened!!.getString("url"))
    }
}
