/*
 * Lays out finished items as a fixed-column gallery grid that fills its box. The class itself is a
 * composable BoxScope lambda, so an instance can be passed directly as a box's content block.
 */
package app.dialog

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import com.melnelia.colorwinter.R
import com.melnelia.colorwinter.model.MyGalleryData
import finished.GridContentLambda
import grid.ComposableSlot
import grid.GalleryGrid
import app.compose.NavigationHelper

//已完成
class FinishedPageContent(
    private val columns: Int,
    private val content: ComposableSlot,
    private val finishedState:  State<List<MyGalleryData?>>,
    private val appState:NavigationHelper
) : @Composable BoxScope.() -> Unit {

    @Composable
    override fun invoke(scope: BoxScope) {
        // GridCells.Fixed makes exactly columns equal-width columns, so 2 puts two items per row.
        // Items come from a GridContentLambda given the list state, the navigation helper and the
        // constant 1.
        GalleryGrid(columns = GridCells.Fixed(columns), modifier = Modifier.fillMaxSize().padding(horizontal = dimensionResource(id = R.dimen.paint_item_margin_horizontal)), state = content,
            content = GridContentLambda(finishedState,appState,1)
        )
    }
}
