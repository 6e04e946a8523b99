/*
 * Runs MainActivity against a local ServerRule and checks the My Gallery page end to end: its In
 * progress and Finished tabs, their empty states, the delete and restart dialogs, Continue, and
 * paging. Pictures are saved straight into ColorRepository from a category loaded through
 * Repository. The UI is polled with until(), and the stored in-progress ids are read back. The
 * server rule has order 0 so it is up before the activity starts, and clear() deletes every saved
 * picture after each test because the database outlives it.
 */
package app.colordetail

import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isSelectable
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToIndex
import app.analytics.AnalyticsFacade
import com.melnelia.colorwinter.MainActivity
import com.melnelia.colorwinter.ServerRule
import com.melnelia.colorwinter.cache.db.entity.ColorAttributeEntity
import com.melnelia.colorwinter.event.ColorProgressChangeEvent
import com.melnelia.colorwinter.model.MyGalleryData
import com.melnelia.colorwinter.shows
import kotlinx.coroutines.runBlocking
import org.greenrobot.eventbus.EventBus
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import repository.ColorRepository
import repository.DataSuccess
import repository.Repository

@RunWith(RobolectricTestRunner::class)
class MyGalleryTest {
    @get:Rule(order = 0)
    val server = ServerRule()

    @get:Rule(order = 1)
    val rule = createAndroidComposeRule<MainActivity>()

    /**
     * The first 45 pictures of category 1, loaded once per test instance; paint() and clear() both
     * index into this list.
     */
    private val beans by lazy { runBlocking { (Repository.loadCategory(1, 45, 0) as DataSuccess).data } }

    /** Saves the Animals picture at [index] as colouring does (100 = finished), newer than the last. */
    private fun paint(index: Int, progress: Int) = beans[index].let {
        MyGalleryData(it.paintId, it, ColorAttributeEntity(it.paintId, progress = progress, finished = progress == 100))
    }.also {
        // The 2 ms pause gives each save a later time than the one before, which the newest-first
        // order relies on.
        Thread.sleep(2)
        runBlocking { ColorRepository.saveColor(it) }
    }

    @After
    fun clear() = runBlocking { beans.forEach { ColorRepository.deleteColor(ColorAttributeEntity(it.paintId)) } }

    /**
     * Lets compose go idle before each check and fails after 20 s, so loads and animations can
     * settle.
     */
    private fun until(condition: () -> Boolean) = rule.waitUntil(20_000) { rule.waitForIdle(); condition() }

    /**
     * Clickable nodes inside a scrollable container: the tiles of the tab that is showing.
     */
    private fun tiles() = rule.onAllNodes(hasClickAction() and hasAnyAncestor(hasScrollToIndexAction())).fetchSemanticsNodes()

    /**
     * The inner of two nested scrollable containers, which performScrollToIndex drives.
     */
    private fun grid() = rule.onNode(hasScrollToIndexAction() and hasAnyAncestor(hasScrollToIndexAction()))

    /**
     * The left edge of a text's node in the root, used to compare where two tiles sit.
     */
    private fun left(text: String) = rule.onNodeWithText(text).fetchSemanticsNode().boundsInRoot.left

    private fun inProgressIds() = runBlocking { ColorRepository.queryInProgress(30, 0).map { it.paintId } }

    private fun openMyGallery() {
        until { rule.shows("Library") }
        // isSelectable picks the tab node rather than any other text reading My Gallery.
        rule.onNode(hasText("My Gallery") and isSelectable()).performClick()
        until { rule.shows("In progress") }
    }

    @Test
    fun tabsShowTheirPicturesNewestFirstOrTheirEmptyStateFollowColouringAndAFinishedOneOpensCompleted() {
        openMyGallery()
        until { rule.shows("No pictures in progress yet") }
        // Opening the page records a my_painting_show analytics event.
        assertTrue("my_painting_show" in AnalyticsFacade.tracker.value.thinkingData!!.sdk!!.events)
        rule.onNodeWithText("Finished").performClick()
        until { rule.shows("No finished pictures yet") }

        // These saves reach the already open page only through the posted events: 40 % and 70 % in
        // progress, and one finished.
        for (data in listOf(paint(1, 40), paint(0, 100), paint(2, 70))) EventBus.getDefault().post(ColorProgressChangeEvent(data))
        until { tiles().size == 1 }
        rule.onNodeWithText("In progress").performClick()
        until { rule.shows("70%") && rule.shows("40%") }
        // 70 % was saved last, so it sits left of 40 %, and the database order agrees: animals_003
        // before animals_002.
        assertTrue(left("70%") < left("40%"))
        assertEquals(listOf("animals_003", "animals_002"), inProgressIds())

        rule.onNodeWithText("Finished").performClick()
        until { tiles().size == 1 }
        rule.onAllNodes(hasClickAction() and hasAnyAncestor(hasScrollToIndexAction()))[0].performClick()
        until { !rule.shows("In progress") } // the Completed route
    }

    @Test
    fun deleteAndRestartAskFirstAndContinueOpensThePictureForColouring() {
        paint(1, 40)
        paint(2, 70)
        paint(4, 20)
        openMyGallery()
        until { rule.shows("40%") }

        rule.onNodeWithText("40%").performClick()
        rule.onNodeWithContentDescription("Delete").performClick()
        until { rule.shows("Delete picture?") }
        // Showing the dialog deletes nothing; all three pictures are still stored.
        assertEquals(3, inProgressIds().size)
        rule.onNodeWithText("Delete").performClick()
        until { !rule.shows("40%") && !rule.shows("Continue") }
        // Only the 40 % picture is gone; the other two stay newest first.
        assertEquals(listOf("animals_005", "animals_003"), inProgressIds())

        rule.onNodeWithText("70%").performClick()
        rule.onNodeWithContentDescription("Restart").performClick()
        until { rule.shows("Restart picture?") }
        // Restart drops the picture's stored progress and opens it for colouring.
        rule.onNodeWithText("Restart").performClick()
        until { !rule.shows("In progress") } // the colour route
        assertEquals(listOf("animals_005"), inProgressIds())
        // Back returns to the gallery, which still lists the 20 % picture but no longer the
        // restarted one.
        rule.activityRule.scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }
        until { rule.shows("20%") }
        assertFalse(rule.shows("70%"))

        rule.onNodeWithText("20%").performClick()
        until { rule.shows("Continue") }
        rule.onNodeWithText("Continue").performClick()
        until { !rule.shows("In progress") }
        // Continue opens the picture but keeps it in progress.
        assertEquals(listOf("animals_005"), inProgressIds())
    }

    @Test
    fun scrollingToTheEndLoadsTheNextPageUntilTheListEnds() {
        // 35 pictures at 1 % to 35 %; the 35 % one is saved last, so it is first.
        for (i in 0 until 35) paint(i, i + 1)
        openMyGallery()
        until { rule.shows("35%") }
        assertFalse(rule.shows("No more pictures"))
        // The first page runs from 35 % to 6 %; scrolling to the footer after it loads the next
        // page, which begins at 5 %.
        grid().performScrollToIndex(30) // the footer
        until { rule.shows("5%") }
        // Index 35 is past the 35 tiles, so the footer again; the last page has loaded and the
        // list shows it has ended.
        grid().performScrollToIndex(35)
        until { rule.shows("No more pictures") && rule.shows("1%") }
    }
}
