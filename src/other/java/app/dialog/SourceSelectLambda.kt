/*
 * Handles a press on a gallery item. It stores the item and its source in shared states, raises a
 * show flag, then records the press in two places.
 */
package app.dialog

import androidx.compose.runtime.MutableState
import app.BoundShoppingApplication
import com.melnelia.colorwinter.analysis.ColorSourceData
import com.melnelia.colorwinter.model.MyGalleryData
import selection.SelectionRecorder

class SourceSelectLambda(
    private val showState: MutableState<Boolean>,
    private val gallerySlot: MutableState<MyGalleryData?>,
    private val sourceSlot: MutableState<ColorSourceData?>
) : Function2<MyGalleryData, ColorSourceData, Unit> {

    override fun invoke(myGallery: MyGalleryData, source: ColorSourceData) {
        gallerySlot.value = myGallery                                  // 更新状态
        sourceSlot.value = source
        // The flag is raised only after both slots hold the new values, so they are already in
        // place when it turns true.
        showState.value = true
        BoundShoppingApplication.recordPicturePress()
        // This runs after the state writes, so the states are set before the press is recorded.
        SelectionRecorder.record(myGallery,source)
    }
}
