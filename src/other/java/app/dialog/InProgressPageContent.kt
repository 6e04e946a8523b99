/*
 * Lays out in-progress items as a fixed-column gallery grid that fills its box, with the same
 * sizing and horizontal padding as the finished page. Item content comes from a ColorScreenLambda,
 * which reads the pending list and is given three writable slots. As a composable BoxScope lambda,
 * an instance can be passed directly as a box's content block.
 */
package app.dialog

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import com.melnelia.colorwinter.R
import com.melnelia.colorwinter.analysis.ColorSourceData
import com.melnelia.colorwinter.model.MyGalleryData
import grid.ComposableSlot
import grid.GalleryGrid
import app.coloring.ColorScreenLambda

//未完成
class InProgressPageContent(
    private val columns: Int,
    private val content: ComposableSlot,
    private val pendingState: State<List<MyGalleryData?>>,
    private val selectedState: MutableState<MyGalleryData?>,
    private val sourceState: MutableState<ColorSourceData?>,
    private val galleryState: MutableState<MyGalleryData?>
) : @Composable BoxScope.() -> Unit {
    @Composable
    override fun invoke(scope: BoxScope) {
        // The content lambda is remembered, keyed on all four state objects. It survives
        // recompositions and is replaced only when the caller passes a different state object.
        GalleryGrid(columns = GridCells.Fixed(columns), modifier = Modifier.fillMaxSize().padding(horizontal = dimensionResource(id = R.dimen.paint_item_margin_horizontal)), state = content,
            content = remember(pendingState, selectedState, sourceState, galleryState) { ColorScreenLambda(pendingState,selectedState,sourceState,galleryState) }
        )
    }
}
