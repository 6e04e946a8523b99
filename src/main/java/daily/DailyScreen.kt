/*
 * Renders the Daily tab from the view model's state and one-off events. A page switch chooses
 * between a spinner, the grid and an error panel, and the events both move that switch and tell
 * the grid's pagination whether more pages remain. The grid lays out today's header, month
 * headings and picture tiles in list order, then a footer. A title bar overlays the grid once it
 * scrolls.
 */
package daily

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import app.analytics.AnalyticsFacade
import app.colors.TextButton
import app.grid.PaginationState
import app.grid.rememberGridPaging
import app.compose.NavigationHelper
import app.compose.lambdas.LoadingIndicator
import app.daily.ui.DailyColorItem
import app.daily.ui.DailyHead
import app.daily.ui.DailyMonth
import app.daily.ui.DailyTitle
import app.theme.AppColors
import app.theme.AppTypography
import com.melnelia.colorwinter.R
import com.melnelia.colorwinter.analysis.ColorSourceData
import com.melnelia.colorwinter.model.DailyData
import display.DisplayInfo
import ui.paging.PictureClickHandler
import ui.paging.DailyHeaderSpan
import ui.paging.DailyItemSpan
import ui.paging.DailyViewModel
import ui.paging.LoadError
import ui.paging.LoadInitSuccess
import ui.paging.LoadMoreIntent
import ui.paging.LoadMoreSuccess
import ui.paging.LoadFirstPageIntent

/**
 * The Daily tab: today's picture in the header, then the earlier days month by month, a page at a
 * time; the first page shows loading, then the list, or an error with retry.
 */
@Composable
fun DailyScreen(appState: NavigationHelper, viewModel: DailyViewModel = viewModel()) {
    // Collected as Compose state, so each new list from the view model recomposes the grid. When
    // the view model already holds items, page starts at 1 and the effect below skips the
    // first-page load.
    val uiState by viewModel.uiStateFlow.collectAsState()
    // 0 loading, 1 the list, 2 the error
    var page by remember { mutableIntStateOf(if (uiState.dataList.isEmpty()) 0 else 1) }
    val gridState = rememberLazyGridState()
    // The trailing lambda is what the paging helper runs to ask for the next page; it only sends
    // LoadMoreIntent.
    val paging = rememberGridPaging(viewModel, rememberCoroutineScope(), gridState) { viewModel.handleIntent(LoadMoreIntent) }
    // Turns a load's noData flag into pagination state: true gives NoMore, which also swaps the
    // footer spinner for the no-more text; false resets it to Idle.
    val pageEnd = { noData: Boolean -> paging.setState(if (noData) PaginationState.NoMore else PaginationState.Idle) }
    // Keyed on the view model, so the analytics event, the first load and the collection run once
    // per view model, not on each recomposition; collect then suspends while the screen stays
    // composed.
    LaunchedEffect(viewModel) {
        AnalyticsFacade.trackSimpleEvent("daily_page_show")
        if (page == 0) viewModel.handleIntent(LoadFirstPageIntent)
        viewModel.events.collect {
            // Only these three events change anything; others are ignored. A first-page success
            // shows the grid, a later page only updates pagination, and any error switches to the
            // error panel even if the grid was showing.
            when (it) {
                is LoadInitSuccess -> { page = 1; pageEnd(it.noData) }
                is LoadMoreSuccess -> pageEnd(it.noData)
                is LoadError -> page = 2
            }
        }
    }
    // derivedStateOf recomposes readers only when this answer flips, not on every scroll offset;
    // it turns true once the first item has scrolled off the top.
    val scrolled by remember { derivedStateOf { gridState.firstVisibleItemIndex > 0 } }
    // One size for both spinners, the full-screen one and the footer's.
    val spinner = DpSize(dimensionResource(R.dimen.daily_paint_size), dimensionResource(R.dimen.daily_head_height))
    Box(Modifier.fillMaxSize().background(AppColors.primaryGradient)) {
        when (page) {
            0 -> LoadingIndicator(Modifier.align(Alignment.Center), spinner, AppColors.onPrimary)
            2 -> Column(Modifier.align(Alignment.Center), horizontalAlignment = Alignment.CenterHorizontally) {
                Text(stringResource(R.string.oops), style = AppTypography.subtitle)
                Text(stringResource(R.string.load_error_tips), style = AppTypography.bodySmall)
                TextButton(R.string.retry, {
                    // Back to the spinner before asking again; the collector above is still
                    // running, so the outcome moves the page to the grid or back to the error.
                    page = 0
                    viewModel.handleIntent(LoadFirstPageIntent)
                }, Modifier.padding(top = dimensionResource(R.dimen.daily_button_top))
                    .size(dimensionResource(R.dimen.daily_button_width), dimensionResource(R.dimen.daily_button_height)))
            }
            else -> LazyVerticalGrid(
                GridCells.Fixed(if (DisplayInfo.isLargeScreen) 3 else 2), Modifier.fillMaxSize(), gridState,
                PaddingValues(bottom = dimensionResource(R.dimen.bottom_nav_height))
            ) {
                // The flat list mixes three kinds of rows; each becomes one grid item, in list
                // order.
                for (data in uiState.dataList) {
                    // The list must hold only DailyData; any other element throws
                    // ClassCastException here.
                    data as DailyData
                    when {
                        data.isToday -> item(span = DailyHeaderSpan) { DailyHead(data, PictureClickHandler(appState, 0)::onDailyPicked) }
                        // Month headings use DailyItemSpan, the same span as the footer.
                        data.isMonth -> item(span = DailyItemSpan) { DailyMonth(data) }
                        else -> item {
                            val padding = dimensionResource(R.dimen.paint_item_padding)
                            // Tags the tile with the source "Daily" and the item's own position.
                            DailyColorItem(
                                data,
                                Modifier.padding(start = padding, end = padding, bottom = dimensionResource(R.dimen.paint_item_margin_vertical)),
                                ColorSourceData("Daily", data.position),
                                PictureClickHandler(appState, 1)::onDailyPicked
                            )
                        }
                    }
                }
                // Always the last item, so the end of the grid shows either the loading spinner or
                // the no-more text.
                item(span = DailyItemSpan) {
                    Box(Modifier.fillMaxWidth().padding(vertical = dimensionResource(R.dimen.daily_month_top)), contentAlignment = Alignment.Center) {
                        // Reads the paging state directly, so the footer recomposes when pageEnd
                        // sets NoMore.
                        if (paging.state.value == PaginationState.NoMore) Text(stringResource(R.string.no_more_data), style = AppTypography.bodySmall)
                        else LoadingIndicator(size = spinner, color = AppColors.onPrimary)
                    }
                }
            }
        }
        // Only over the grid and only after scrolling, so at the top the header's own title shows
        // alone.
        if (page == 1 && scrolled) {
            DailyTitle(stringResource(R.string.daily), Modifier.background(AppColors.pageBackground).statusBarsPadding())
        }
    }
}
