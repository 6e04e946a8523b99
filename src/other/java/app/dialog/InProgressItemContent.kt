/*
 * Renders one in-progress grid item. Its selection handler writes the chosen item and source into
 * shared states, which are held by the class and supplied by the caller.
 */
package app.dialog

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import com.melnelia.colorwinter.analysis.ColorSourceData
import com.melnelia.colorwinter.model.MyGalleryData

//未完成
class InProgressItemContent(
    private val galleryData: MyGalleryData,
    private val index: Int,
    private val pendingState:  MutableState<MyGalleryData?>,
    private val selectedState: MutableState<ColorSourceData?>,
    private val sourceState: MutableState<Boolean>
) : @Composable LazyGridItemScope.() -> Unit {

    @Composable
    override fun invoke(scope: LazyGridItemScope) {
        // The source number is one-based, so the item at index 0 becomes ("My", 1) and index 4
        // becomes ("My", 5).
        val colorSourceData = ColorSourceData("My",index+1)
        // The boolean sourceState becomes the handler's show flag. pendingState receives the
        // chosen gallery item and selectedState the source. The handler is rebuilt only when one
        // of these state objects changes.
        BaseRenderer(galleryData, onSelect = remember(pendingState, selectedState, sourceState) { SourceSelectLambda(sourceState,pendingState,selectedState) }, colorSourceData = colorSourceData)
    }
}
