/*
 * Wraps LazyVerticalGrid with a paging footer. The caller's items come first, then one footer that
 * spans the full row and shows content for the current GridPaging state.
 */
package app.grid

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import app.compose.lambdas.LoadingIndicator
import app.theme.AppColors
import app.theme.AppTypography
import app.ui.click.clickableNoRipple
import com.melnelia.colorwinter.R
import com.melnelia.framework.R as FrameworkR

/**
 * A vertical grid of [itemFactory]'s items, closed by a full-width footer that tells the paging
 * state of [paging]: loading, the end of the list, or a failed page to tap for a retry. The
 * bottom padding keeps the end of the list clear of the bottom bar, which is drawn over the pages.
 */
@Composable
fun LazyGridHost(columns: GridCells, modifier: Modifier, itemFactory: LazyGridScope.() -> Unit, paging: GridPaging) {
    // The grid scrolls paging.gridState, the same state rememberGridPaging watches, so the footer
    // coming into view is what triggers the next load.
    LazyVerticalGrid(columns, modifier, paging.gridState, PaddingValues(bottom = dimensionResource(R.dimen.bottom_nav_height))) {
        itemFactory()
        // maxLineSpan makes the footer fill a whole row for any column count. Because the footer
        // is added after the caller's items, it is always the last item, and the end-of-list check
        // depends on that.
        item(span = { GridItemSpan(maxLineSpan) }) {
            Box(Modifier.fillMaxWidth().height(dimensionResource(FrameworkR.dimen.dp_60)), Alignment.Center) {
                // The footer reads state.value here, so every paging change recomposes it.
                when (paging.state.value) {
                    PaginationState.NoMore -> Text(stringResource(R.string.no_more_data), style = AppTypography.body)
                    // A retry tap goes through loadMore, which moves Error to Loading, so repeated
                    // taps send only one request. Idle and Loading both show the dots.
                    PaginationState.Error -> Text(
                        stringResource(R.string.error_retry),
                        Modifier.clickableNoRipple { paging.loadMore() },
                        style = AppTypography.body
                    )
                    else -> LoadingIndicator(size = DpSize(48.dp, 16.dp), color = AppColors.surface)
                }
            }
        }
    }
}
