package app.dialog

import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController
import app.colordetail.ReplayViewModel
import app.compose.NavigationHelper
import app.device.DisplayInfo
import app.ui.effects.BuyTipsContent
import app.ui.grid.createComposableSlot
import app.ui.slot.ComposableSlot
import app.ui.state.PageStateHolder
import app.ui.state.StatePage
import ui.paging.StateCollector

// Composable: Finished 页面，以 StatePage 封装
@Composable
fun showFinishedPage(
    appState: NavigationHelper,
    navController: NavController,
    replayViewModel: ReplayViewModel = viewModel()
) {
    val scaffoldState = PageStateHolder.rememberState()
    val settings = replayViewModel.settingsFlow.collectAsStateWithLifecycle()
    val isPad = DisplayInfo.isLargeScreen
    // Large screens get three grid columns; all other screens get two.
    val columns = if (isPad) 3 else 2

    val coroutineScope = rememberCoroutineScope()
    val gridState = rememberLazyGridState()
    // Every clicked item must be a TitleDetail, or the cast in onClick throws ClassCastException.
    val content: ComposableSlot = createComposableSlot(
        coroutineScope = coroutineScope,
        gridState = gridState,
        onClick = { item -> replayViewModel.onCellClick(item as app.colordetail.TitleDetail) }
    )

    // 订阅事件流
    LaunchedEffect(replayViewModel.events) {
        // Keyed on the events flow, so collection restarts only when the view model exposes a new
        // flow instance. StateCollector turns events into scaffold state and slot updates.
        replayViewModel.events.collect(StateCollector(scaffoldState, content))
    }

    // Keyed on the view model, so recomposition reuses the same action instead of building a new
    // one.
    val finishedScrollToTopAction = remember(replayViewModel) { BuyTipsContent(replayViewModel) }
    StatePage(
        state = scaffoldState,
        onBuyTipsClick = finishedScrollToTopAction,
        topBar = { MyGalleryTopBar(navController = navController) },
    ) {
        Finished(
            columns = columns,
            slot = content,
            uiState = settings.value,
            appState = appState,
        )
    }
}
