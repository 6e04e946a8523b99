/*
 * Drives the My Gallery view models directly with progress and deletion events and checks the
 * ordered paint ids in their UI state. InProgressViewModel moves a changed picture to the front,
 * inserts one it did not list, and drops a picture once it reaches 100 or is deleted.
 * ReplayViewModel lists a picture only once it is finished, newest first. Every change also emits
 * an event that says whether the list is now empty, and each test unregisters its view model from
 * the default EventBus at the end.
 */
package app.colordetail

import com.melnelia.colorwinter.bean.ColorBean
import com.melnelia.colorwinter.cache.db.entity.ColorAttributeEntity
import com.melnelia.colorwinter.event.ColorDeletedEvent
import com.melnelia.colorwinter.event.ColorProgressChangeEvent
import com.melnelia.colorwinter.model.MyGalleryData
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import org.greenrobot.eventbus.EventBus
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** How the My Gallery lists follow the colouring's progress events and the deletions. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class) // no app start-up code
class GalleryEventsTest {
    /**
     * finished is derived from progress, so 100 is the only finished value in these tests.
     */
    private fun data(id: String, progress: Int = 10) =
        MyGalleryData(id, ColorBean(paintId = id), ColorAttributeEntity(id, progress = progress, finished = progress == 100))

    private fun progress(id: String, progress: Int = 10) = ColorProgressChangeEvent(data(id, progress))

    private fun deleted(id: String) = ColorDeletedEvent(data(id))

    @Test
    fun inProgressPutsAChangedPictureFirstAndDropsItOnceFinishedOrDeleted() {
        val vm = InProgressViewModel()
        val ids = { vm.uiStateFlow.value.dataList.map { it.paintId } }
        vm.setState(InProgressUiState(listOf(data("a"), data("b"), data("c"))))
        vm.onReceiveColorProgressEvent(progress("c", 50))
        assertEquals(listOf("c", "a", "b"), ids())
        // d was not listed; a progress event inserts it at the front.
        vm.onReceiveColorProgressEvent(progress("d"))
        assertEquals(listOf("d", "c", "a", "b"), ids())
        // a reaches 100 and leaves the in-progress list just as the deleted c does.
        vm.onReceiveColorProgressEvent(progress("a", 100))
        vm.onReceiveColorDeletedEvent(deleted("c"))
        assertEquals(listOf("d", "b"), ids())
        vm.onReceiveColorDeletedEvent(deleted("d"))
        vm.onReceiveColorDeletedEvent(deleted("b"))
        // Each change tells the page whether the list is now empty.
        val empty = runBlocking { vm.events.take(6).toList() }.map { (it as LoadInitSuccessResult).noData }
        assertEquals(listOf(false, false, false, false, false, true), empty)
        EventBus.getDefault().unregister(vm)
    }

    @Test
    fun finishedPutsANewlyFinishedPictureFirstAndDropsADeletedOne() {
        val vm = ReplayViewModel()
        val ids = { vm.uiStateFlow.value.dataList.map { it.paintId } }
        vm.setState(FinishedUiState(listOf(data("a", 100))))
        // b at 50 is not finished, so the Finished list ignores it; c at 100 goes in front of a.
        vm.onReceiveColorProgressEvent(progress("b", 50))
        vm.onReceiveColorProgressEvent(progress("c", 100))
        assertEquals(listOf("c", "a"), ids())
        vm.onReceiveColorDeletedEvent(deleted("a"))
        // b was never listed, so deleting it changes nothing.
        vm.onReceiveColorDeletedEvent(deleted("b"))
        assertEquals(listOf("c"), ids())
        EventBus.getDefault().unregister(vm)
    }
}
