/*
 * Tests the Library screen in the real MainActivity against a ServerRule that starts before the
 * activity. Some tests stop and restart the server mid-test to reach the error, retry and cached
 * paths. Tiles are clickable nodes inside a scroll-to-index container. Each category's
 * LibraryViewModel is fetched from the activity's ViewModelStore under its uid, so the test reads
 * the same instance its page uses. The tests cover category tabs, paging by 20 up to 45 items,
 * load failures and retries, the cache fallback, the rewarded ad before locked pictures, and
 * progress marks from the Room database.
 */
package app.library

import android.os.Looper
import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToIndex
import androidx.lifecycle.ViewModelProvider
import app.analytics.AnalyticsFacade
import app.library2.LibraryStateLoadMoreFail
import app.library2.LibraryViewModel
import app.library2.LoadInitCached
import app.library2.LoadInitFail
import app.library2.LoadInitSuccess
import app.library2.LoadMoreSuccess
import app.library2.LibraryViewModelFactory
import app.library2.LoadInitIntent
import com.melnelia.colorwinter.MainActivity
import com.melnelia.colorwinter.ServerRule
import com.melnelia.colorwinter.bean.CategoryBean
import com.melnelia.colorwinter.cache.db.MyDatabase
import com.melnelia.colorwinter.cache.db.entity.ColorAttributeEntity
import com.melnelia.colorwinter.shows
import core.AppContext
import java.time.Duration
import kotlin.concurrent.thread
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class LibraryTest {
    @get:Rule(order = 0)
    val server = ServerRule()

    @get:Rule(order = 1)
    val rule = createAndroidComposeRule<MainActivity>()

    /**
     * Matches nodes with a scroll-to-index ancestor, that is, nodes within a lazily scrolled list
     * or grid.
     */
    private val inGrid = hasAnyAncestor(hasScrollToIndexAction())

    /**
     * fetchSemanticsNodes returns an empty list rather than failing when nothing matches, so
     * callers can poll on it.
     */
    private fun tiles() = rule.onAllNodes(hasClickAction() and inGrid).fetchSemanticsNodes()

    /**
     * Requires the node to be scrollable by index and to have such an ancestor itself, so a
     * scrollable node with no scrollable ancestor is not matched.
     */
    private fun grid(): SemanticsNodeInteraction = rule.onNode(hasScrollToIndexAction() and inGrid)

    /**
     * ViewModelProvider returns the instance already stored under the uid key and only uses the
     * factory when none exists yet.
     */
    private fun vm(uid: String) = ViewModelProvider(rule.activity.viewModelStore, LibraryViewModelFactory(bean(uid)))[uid, LibraryViewModel::class.java]

    /**
     * The id is the uid's position in the list plus one (animals 1, flowers 2, winter 3; any other
     * uid gives 0), and the name capitalises the first letter, so "winter" becomes "Winter".
     */
    private fun bean(uid: String) =
        uid.replaceFirstChar { it.uppercase() }.let { CategoryBean(listOf("animals", "flowers", "winter").indexOf(uid) + 1L, uid, it, it) }

    /** Waits, letting the main thread run what the server's answers posted to it. */
    private fun until(condition: () -> Boolean) = rule.waitUntil(20_000) { rule.waitForIdle(); condition() }

    /**
     * Counts the rewarded_ad_view events recorded so far by the analytics tracker.
     */
    private fun adEvents() =
        AnalyticsFacade.tracker.value.thinkingData!!.sdk!!.events.count { it == "rewarded_ad_view" }

    private fun openLibrary() {
        until { rule.shows("Animals") }
        // The first tab's name and its first tiles show that start-up and the animals page have
        // both loaded.
        until { tiles().isNotEmpty() }
    }

    @Test
    fun tabsShowTheCategoriesAndEachPageItsPictures() {
        openLibrary()
        assertTrue(rule.shows("Flowers") && rule.shows("Winter"))
        assertEquals("animals_001", vm("animals").loadedItems.first().paintId)
        rule.onNodeWithText("Winter").performClick()
        until { vm("winter").loadedItems.isNotEmpty() && tiles().isNotEmpty() }
        assertEquals("winter_001", vm("winter").loadedItems.first().paintId)
    }

    @Test
    fun scrollingToTheEndLoadsTheNextPageUntilTheLastPageEndsTheList() {
        openLibrary()
        val vm = vm("animals")
        // A page holds 20 pictures; scrolling to index == size reaches the footer, which loads the
        // next page, giving 40 and then 45 when the last page is short.
        assertEquals(20, vm.loadedItems.size)
        for (size in listOf(40, 45)) {
            grid().performScrollToIndex(vm.loadedItems.size) // the footer
            until { vm.loadedItems.size == size }
        }
        // Index 45 is the footer after the last page, which shows the end-of-list text instead of
        // loading.
        grid().performScrollToIndex(45)
        until { rule.shows("No more pictures") }
        assertTrue((vm.uiStateFlow.value as LoadMoreSuccess).noMore)
    }

    @Test
    fun withTheServerStoppedAPageShowsItsErrorAndRetryLoadsItOnceTheServerIsBack() {
        openLibrary()
        // Stopping the server after animals has loaded makes Flowers' first load fail.
        server.stop()
        rule.onNodeWithText("Flowers").performClick()
        until { rule.shows("Retry") }
        assertTrue(rule.shows("Loading failed, please check your network"))
        // Retrying while the server is still down must show the error again.
        rule.onNodeWithText("Retry").performClick()
        until { rule.shows("Retry") }
        server.start()
        rule.onNodeWithText("Retry").performClick()
        until { tiles().isNotEmpty() }
        assertEquals(20, vm("flowers").loadedItems.size)
    }

    @Test
    fun tappingAFreePictureOpensColouringAndALockedOneShowsTheRewardedAdFirst() {
        openLibrary()
        // Baseline count, since earlier start-up work may already have recorded ad events.
        val ads = adEvents()
        rule.onAllNodes(hasClickAction() and inGrid)[0].performClick() // animals_001, free
        until { !rule.shows("Animals") }
        assertEquals("animals_001", AppContext.colorDetail?.paintId)
        // A free picture opens without a rewarded ad event.
        assertEquals(ads, adEvents())

        rule.runOnUiThread { rule.activity.onBackPressedDispatcher.onBackPressed() }
        until { tiles().size > 3 }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3)) // the ad is preloaded 2 s after start-up
        // The fourth tile, animals_004, is locked and must record one rewarded ad view before it
        // opens.
        rule.onAllNodes(hasClickAction() and inGrid)[3].performClick() // animals_004, locked
        until { !rule.shows("Animals") }
        assertEquals("animals_004", AppContext.colorDetail?.paintId)
        assertEquals(ads + 1, adEvents())
    }

    @Test
    fun aFailedNextPageKeepsThePicturesAndItsFooterRetriesIt() {
        openLibrary()
        val vm = vm("animals")
        server.stop()
        // Index 20 is the footer after the first page, so the next-page load fails while the
        // server is down.
        grid().performScrollToIndex(20)
        until { rule.shows("Loading failed. Tap to retry") }
        assertTrue(vm.uiStateFlow.value is LibraryStateLoadMoreFail)
        // The failure keeps the 20 already loaded pictures.
        assertEquals(20, vm.loadedItems.size)
        server.start()
        rule.onNodeWithText("Loading failed. Tap to retry").performClick()
        until { vm.loadedItems.size == 40 }
    }

    @Test
    fun aCachedListShowsWhenTheServerCantBeReachedAndNoCacheMeansTheErrorView() {
        openLibrary()
        val flowers = bean("flowers")
        // These view models are built directly, not through the provider, so each makes a fresh
        // first load. The online one stores the list that the offline one then falls back to.
        val online = LibraryViewModel(flowers).apply { handleIntent(LoadInitIntent) }
        until { online.uiStateFlow.value is LoadInitSuccess }
        server.stop()
        val offline = LibraryViewModel(flowers).apply { handleIntent(LoadInitIntent) }
        until { offline.uiStateFlow.value is LoadInitCached }
        assertEquals(online.loadedItems.map { it.paintId }, offline.loadedItems.map { it.paintId })
        // Winter is never loaded in this test, so with the server down there is no cached list and
        // the load ends in LoadInitFail with no items.
        val winter = LibraryViewModel(bean("winter")).apply { handleIntent(LoadInitIntent) }
        until { winter.uiStateFlow.value is LoadInitFail }
        assertTrue(winter.loadedItems.isEmpty())
    }

    @Test
    fun aTileShowsTheProgressOrFinishedMarkKeptInTheLocalDatabase() {
        openLibrary()
        val dao = MyDatabase.instance.colorAttributeDao()
        // Room refuses database work on the main thread by default, so the DAO calls run on a
        // worker thread that is joined.
        thread {
            dao.insertAll(ColorAttributeEntity("winter_001", finished = true), ColorAttributeEntity("winter_002", progress = 40))
        }.join()
        // The finally block deletes both rows even if an assertion fails, so they do not mark
        // tiles in later tests.
        try {
            rule.onNodeWithText("Winter").performClick()
            until { rule.shows("40%") }
            val items = vm("winter").loadedItems
            assertTrue(items[0].colorAttribute.finished)
            // The third item, winter_003, has no stored row and so shows neither mark.
            assertFalse(items[2].colorAttribute.finished || items[2].colorAttribute.progress > 0)
            // Only winter_002 has progress, so exactly one tile shows 40 %.
            assertEquals(1, rule.onAllNodesWithText("40%").fetchSemanticsNodes().size)
        } finally {
            thread { dao.deleteByPaintId("winter_001"); dao.deleteByPaintId("winter_002") }.join()
        }
    }
}
