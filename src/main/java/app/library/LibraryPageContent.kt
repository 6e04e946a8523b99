/*
 * Lays out a category's pictures as a lazy grid with a fixed number of columns and one
 * LibraryGridItem per entry, with horizontal margins and paging passed to the grid host.
 */
package app.library

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.itemsIndexed
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource

import com.melnelia.colorwinter.R
import com.melnelia.colorwinter.bean.CategoryBean
import com.melnelia.colorwinter.model.LibraryData

import app.grid.GridPaging
import app.grid.LazyGridHost
import app.compose.NavigationHelper

@Composable
fun LibraryPageContent(
    scope: BoxScope,
    spanCount: Int,
    scrollActions: GridPaging,
    pictures: State<*>,
    category: CategoryBean,
    navigator: NavigationHelper
) {
    // pictures.value must be a List of LibraryData, or the casts throw. Every tile receives the
    // same category and navigator, and spanCount sets the number of columns, so 2 gives two tiles
    // per row.
    LazyGridHost(
        GridCells.Fixed(spanCount),
        Modifier
            .fillMaxSize()
            .padding(horizontal = dimensionResource(R.dimen.paint_item_margin_horizontal)),
        itemFactory = {
            // One tile per picture of the list; positions are reported 1-based by the tile.
            itemsIndexed(pictures.value as List<*>) { index, item ->
                LibraryGridItem(item as LibraryData, index, category, navigator)
            }
        },
        paging = scrollActions
    )
}
