package app.coloring

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import app.compose.NavigationHelper
import concurrency.AsyncScopeReceiver

suspend fun AsyncScopeReceiver.collectPaintState(
    viewModel: ColorDetailViewModel,
    analytics: NavigationHelper,
    uiState: MutableState<ColorUiState>,
    scope: AsyncScopeReceiver,
    listState: LazyListState,
    selectedIndex: MutableState<Int>,
    pendingState: MutableState<Boolean>,
    colorState: State<ColorUiState>,
) {
    // Suspends until the events flow ends or the caller is cancelled. One collector instance,
    // built once with these states, handles every event.
    viewModel.events.collect(
        PaintEventCollector(
            analytics,
            uiState,
            scope,
            listState,
            selectedIndex,
            pendingState,
            colorState,
        ),
    )
}
