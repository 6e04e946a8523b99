/*
 * Tests push handling both end to end and in its parts. It covers a notification push delivered to
 * the manifest's messaging service and a data push that only fetches a picture. It also covers how
 * FcmMessageImpl.dispatchMessage maps action and detail onto the DeepLinkState targets, and how
 * followDeepLinks turns those targets into navigation on a NavHostController. A target reads null
 * once taken, and jobs() counts the app scope's live children, so zero means every fetch has
 * ended. DeepLinkState is process-wide, hence the clearing after each test.
 */
package com.melnelia.messagefcm

import android.app.NotificationManager
import android.content.Context
import android.os.Bundle
import androidx.compose.ui.test.assertIsSelected
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isSelectable
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.navigation.NavHostController
import androidx.navigation.compose.ComposeNavigator
import androidx.navigation.compose.composable
import androidx.navigation.createGraph
import androidx.navigation.navigation
import androidx.test.core.app.ApplicationProvider
import app.compose.NavigationHelper
import androidx.test.core.app.ActivityScenario
import chooser.ChooserTab
import com.melnelia.colorwinter.MainActivity
import com.melnelia.colorwinter.ServerRule
import com.melnelia.colorwinter.bean.ColorBean
import com.melnelia.colorwinter.idleMainLooperUntil
import com.melnelia.colorwinter.notifications
import com.melnelia.colorwinter.pushToApp
import com.melnelia.colorwinter.tap
import core.AppContext
import deeplink.DeepLinkState
import deeplink.followDeepLinks
import evvino.LibraryRoute
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.job
import kotlinx.coroutines.launch
import notification.ChannelSetup
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import pushmessage.PushMessageHandlers
import pushmessage.PushMessageListener
import screens.ChooserScreen
import screens.ColorWorkScreen

@RunWith(RobolectricTestRunner::class)
class PushMessageTest {
    @get:Rule(order = 0)
    val server = ServerRule()

    @get:Rule(order = 1)
    val rule = createEmptyComposeRule()

    /**
     * The four deep-link targets are kept in a fixed order, which pending() and the list asserts
     * follow.
     */
    private val targets = with(DeepLinkState) { listOf(screen, chooserTab, webUrl, category) }

    private val context: Context get() = ApplicationProvider.getApplicationContext()

    /**
     * The handler gets an empty listener, since the dispatch test shows that a handler without one
     * acts on nothing.
     */
    private fun handler() = FcmMessageImpl().apply { setListener(object : PushMessageListener {}) }

    private fun jobs() = AppContext.scope.coroutineContext.job.children.count()

    private fun pending() = targets.map { it.pending.value }

    private fun message(vararg pairs: Pair<String, String>) = Bundle().apply { pairs.forEach { (k, v) -> putString(k, v) } }

    @After
    fun forgetDeepLinks() {
        // Clearing after each test stops a target left pending from being taken by the next test's
        // navigation.
        targets.forEach { it.pending.value = null }
        DeepLinkState.colorBeans.clear()
        DeepLinkState.pendingColorBean = null
    }

    @Test
    fun aPushShowsItsNotificationAndItsTapOpensMyGallery() {
        // The action page with detail myArt should open My Gallery on its In progress tab when the
        // notification is tapped.
        pushToApp(message("gcm.n.e" to "1", "gcm.n.title" to "New", "action" to "page", "detail" to "myArt"))
        val shown = notifications().single()
        assertEquals(ChannelSetup.CHANNEL_ID, shown.notification.channelId)
        assertEquals("Color Winter", context.getSystemService(NotificationManager::class.java)!!.getNotificationChannel(ChannelSetup.CHANNEL_ID).name)
        // The tapped intent launches MainActivity fresh, and use closes the scenario afterwards.
        ActivityScenario.launch<MainActivity>(tap(shown)).use {
            rule.waitUntil(20_000) { rule.onAllNodes(hasText("In progress")).fetchSemanticsNodes().isNotEmpty() }
            rule.onNode(hasText("My Gallery") and isSelectable()).assertIsSelected()
        }
    }

    @Test
    fun aDataMessageShowsNothingAndFetchesThePictureItNamesOnce() {
        // The handler that the service uses also gets an empty listener here, as dispatch needs
        // one.
        PushMessageHandlers.handler.value!!.setListener(object : PushMessageListener {})
        // Without the gcm.n.e flag this is a data message, even though it has a title.
        pushToApp(message("gcm.n.title" to "New", "action" to "level", "detail" to "animals_002"))
        assertTrue(notifications().isEmpty())
        // The fetch runs in the app scope, so the looper is idled until the scope has no children
        // left.
        idleMainLooperUntil { jobs() == 0 }
        assertEquals("animals_002", DeepLinkState.colorBeans["animals_002"]!!.paintId)
        // A level picture fetched this way only fills the colorBeans cache and leaves no target
        // pending.
        assertEquals(listOf(null, null, null, null), pending())
        // A picture fetched already is not fetched again.
        handler().messageReceived("level", "animals_002", "")
        assertEquals(0, jobs())
    }

    @Test
    fun dispatchFollowsTheMessageOrNothing() {
        val handler = handler()
        handler.dispatchMessage("web", "example.com/news")
        assertEquals("http://example.com/news", DeepLinkState.webUrl.pending.value)
        handler.dispatchMessage("web", "https://example.com/a")
        assertEquals("https://example.com/a", DeepLinkState.webUrl.pending.value)
        handler.dispatchMessage("category", "Flowers")
        // A category fills the chooser screen, its Library tab and the category target, while the
        // web URL stays pending.
        assertEquals(listOf(ChooserScreen, ChooserTab.Library, "https://example.com/a", "Flowers"), pending())
        forgetDeepLinks()

        // An unknown page, a null action or detail, and a handler without a listener all leave
        // nothing pending and start no fetch.
        handler.dispatchMessage("page", "nowhere")
        handler.dispatchMessage(null, "shop")
        handler.dispatchMessage("page", null)
        FcmMessageImpl().dispatchMessage("page", "shop")
        FcmMessageImpl().dispatchMessage("level", "animals_003")
        assertEquals(listOf(null, null, null, null), pending())
        assertEquals(0, jobs())

        val known = ColorBean(paintId = "known")
        DeepLinkState.colorBeans["known"] = known
        // A cached bean opens at once: the same instance is handed on and the colouring screen
        // becomes pending immediately.
        handler.dispatchMessage("level", "known")
        assertSame(known, DeepLinkState.pendingColorBean)
        assertEquals(ColorWorkScreen, DeepLinkState.screen.pending.value)
        forgetDeepLinks()

        // An uncached level fetches first, so nothing is pending until that job ends.
        handler.dispatchMessage("level", "animals_003")
        assertNull(DeepLinkState.screen.pending.value)
        idleMainLooperUntil { jobs() == 0 }
        assertEquals("animals_003", DeepLinkState.pendingColorBean!!.paintId)
        assertEquals(ColorWorkScreen, DeepLinkState.screen.pending.value)
    }

    @Test
    fun settingsAndAWebPageOpenTheirRoutes() {
        // The graph holds only the routes these links lead to.
        val navController = NavHostController(context).apply {
            navigatorProvider.addNavigator(ComposeNavigator())
            graph = createGraph("home") {
                composable("home") {}
                composable("settings") {}
                composable("browser/{title}/{url}") {}
            }
        }
        // followDeepLinks collects in MainScope, which runs on the main looper that
        // idleMainLooperUntil drives, and it is cancelled at the end.
        val following = MainScope().launch { followDeepLinks(NavigationHelper(navController, context)) }
        handler().dispatchMessage("page", "setting")
        idleMainLooperUntil { navController.currentDestination?.route == "settings" }
        handler().dispatchMessage("web", "example.com/news?id=1")
        idleMainLooperUntil { navController.currentDestination?.route == "browser/{title}/{url}" }
        assertEquals("http://example.com/news?id=1", navController.currentBackStackEntry!!.arguments!!.getString("url"))
        following.cancel()
    }

    @Test
    fun aCategoryPushOverSettingsOpenedFromTheLibraryLeavesForTheLibrary() {
        val navController = NavHostController(context).apply {
            navigatorProvider.addNavigator(ComposeNavigator())
            // The library sits in a nested graph named rootName, which starts at its path.
            graph = createGraph(LibraryRoute.INSTANCE.rootName) {
                navigation(startDestination = LibraryRoute.INSTANCE.path, route = LibraryRoute.INSTANCE.rootName) {
                    composable(LibraryRoute.INSTANCE.path) {}
                }
                composable("settings") {}
            }
        }
        val following = MainScope().launch { followDeepLinks(NavigationHelper(navController, context)) }
        // Settings is on top of the library when the category push arrives.
        navController.navigate("settings")
        handler().dispatchMessage("category", "Winter")
        // Taking the chooser tab marks the link as handled, and after that the library route must
        // be the current one.
        idleMainLooperUntil { DeepLinkState.chooserTab.pending.value == null }
        assertEquals(LibraryRoute.INSTANCE.path, navController.currentDestination?.route)
        following.cancel()
    }
}
