/*
 * Shows the finished pictures in a paged grid inside a StatePage, or EmptyScreen while the loaded
 * list is empty. On first composition the view model gets a load intent, and rememberGridPaging
 * asks it for later pages. View model events go to a StateCollector built on the page state and
 * the paging holder. Retry resends the first load intent.
 */
package app.dialog

import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController
import app.colordetail.FinishedUiState
import app.colordetail.LoadFinishedIntent
import app.colordetail.ReplayViewModel
import app.colordetail.LoadMoreFinishedIntent
import app.compose.NavigationHelper
import display.DisplayInfo
import app.grid.rememberGridPaging
import app.grid.GridPaging
import app.ui.state.PageStateHolder
import app.ui.state.StatePage
import ui.paging.PictureClickHandler
import ui.paging.StateCollector

// Composable: Finished 页面，以 StatePage 封装
@Composable
fun showFinishedPage(
    appState: NavigationHelper,
    navController: NavController,
    replayViewModel: ReplayViewModel = viewModel()
) {
    val scaffoldState = PageStateHolder.rememberState()
    val uiState = replayViewModel.uiStateFlow.collectAsStateWithLifecycle()
    val isPad = DisplayInfo.isLargeScreen
    // Large screens get three columns and others get two.
    val columns = if (isPad) 3 else 2

    val coroutineScope = rememberCoroutineScope()
    val gridState = rememberLazyGridState()
    // Asks for the next page when the end of the grid comes into view.
    val content: GridPaging = rememberGridPaging(
        key = replayViewModel,
        scope = coroutineScope,
        gridState = gridState,
        onLoadMore = { replayViewModel.handleIntent(LoadMoreFinishedIntent) }
    )

    // 订阅事件流
    LaunchedEffect(replayViewModel.events) {
        // The load is sent before collect because collect suspends until the events flow ends. The
        // effect runs again only if a different events flow instance appears.
        replayViewModel.handleIntent(LoadFinishedIntent)
        replayViewModel.events.collect(StateCollector(scaffoldState, content))
    }

    // The lambda is remembered so StatePage keeps getting the same one until the view model
    // changes.
    val retryAction = remember(replayViewModel) { { replayViewModel.handleIntent(LoadFinishedIntent) } }
    StatePage(
        state = scaffoldState,
        onRetry = retryAction,
    ) {
        // The false flag here differs from the in-progress page, which passes true.
        if (uiState.value.dataList.isEmpty()) EmptyScreen(navController, false) else Finished(
            columns = columns,
            slot = content,
            uiState = uiState.value,
            appState = appState,
        )
    }
}

/**
 * The finished pictures, newest first; a tap opens the picture through [appState].
 */
@Composable
fun Finished(columns: Int, slot: GridPaging, uiState: FinishedUiState, appState: NavigationHelper) {
    // A new click handler is built on each tap and called at once with the tapped picture and its
    // source.
    GalleryGrid(columns, slot, uiState.dataList) { data, source -> PictureClickHandler(appState, 3)(data, source) }
}
