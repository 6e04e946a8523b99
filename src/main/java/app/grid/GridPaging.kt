/*
 * Keeps the paging status of one grid and asks for pages. GridPaging lets loadMore through only
 * from Idle or Error, and rememberGridPaging watches the grid's layout to call loadMore when the
 * footer shows. After each page the caller must set the state back to Idle, NoMore or Error, or no
 * further page is requested.
 */
package app.grid

import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshotFlow
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** Where a paged list stands after its last page request. */
enum class PaginationState { Idle, Loading, NoMore, Error }

/**
 * The paging state of one grid: its scroll state and whether the next page may be asked for.
 */
class GridPaging(val gridState: LazyGridState, private val onLoadMore: () -> Unit) {
    val state = mutableStateOf(PaginationState.Idle)

    fun setState(newState: PaginationState) {
        state.value = newState
    }

    /** Asks for the next page, unless one is on its way or the list has ended. */
    fun loadMore() {
        // Error is let through so the footer's retry tap can ask again. Loading and NoMore block
        // duplicate requests and requests past the end.
        if (state.value == PaginationState.Idle || state.value == PaginationState.Error) {
            // The state becomes Loading before onLoadMore runs, so a call that comes back in
            // during onLoadMore is ignored.
            state.value = PaginationState.Loading
            onLoadMore()
        }
    }
}

/**
 * A [GridPaging] for the grid that [gridState] scrolls: each time the grid's last item (the
 * footer) comes into view while the list is idle, the next page is asked for.
 */
@Composable
fun rememberGridPaging(key: Any?, scope: CoroutineScope, gridState: LazyGridState, onLoadMore: () -> Unit): GridPaging =
    remember(key, gridState) {
        // The collector is launched in the caller's scope, so it runs until that scope is
        // cancelled.
        GridPaging(gridState, onLoadMore).also { slot ->
            scope.launch {
                // snapshotFlow re-reads whenever the layout or the state changes and emits only
                // when the result changes. Resting on the footer therefore fires once, and fires
                // again only after the state leaves Idle and returns to it.
                snapshotFlow {
                    val info = gridState.layoutInfo
                    // The footer is always the last item, so this is true exactly when the footer
                    // is visible and no request is in flight.
                    info.visibleItemsInfo.lastOrNull()?.index == info.totalItemsCount - 1 &&
                        slot.state.value == PaginationState.Idle
                }.collect { atEnd -> if (atEnd) slot.loadMore() }
            }
        }
    }
