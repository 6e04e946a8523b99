package app.library

import android.content.Context
import androidx.compose.runtime.State
import app.grid.GridPaging
import app.grid.PaginationState
import app.library2.LibraryState
import app.library2.LibraryStateLoadMoreFail
import app.library2.LibraryStateLoading
import app.library2.LibraryViewModel
import app.library2.LoadInitCached
import app.library2.LoadInitFail
import app.library2.LoadInitSuccess
import app.library2.LoadMoreSuccess
import app.library2.LoadInitIntent
import app.ui.state.Item
import app.ui.state.PageStateHolder

// Runs as a coroutine body: syncs the loading and pagination holders with the current library state.
fun LibraryLoadEffect(
    viewModel: LibraryViewModel,
    loadingState: PageStateHolder,
    paginationState: GridPaging,
    context: Context,
    libraryState: State<LibraryState>
) {
    when (libraryState.value) {
        is LibraryStateLoading -> {
            // A Loading state is answered by asking the view model for the first page. The
            // holders are left unchanged here.
            viewModel.handleIntent(LoadInitIntent)
        }

        is LoadInitSuccess -> {
            loadingState.setSuccess()
            paginationState.setState(PaginationState.Idle)
        }

        is LoadInitFail -> {
            val fail = libraryState.value as LoadInitFail
            // With earlier items still present, keep showing them and only toast. An empty list
            // switches the page to the error view.
            if (fail.dataList.isNotEmpty()) {
                showLoadErrorToast(context)
                loadingState.setSuccess()
            } else {
                loadingState.state.value = Item.Error
            }
            paginationState.setState(PaginationState.Idle)
        }

        is LoadMoreSuccess -> {
            loadingState.setSuccess()
            val more = libraryState.value as LoadMoreSuccess
            // Only a true noMore moves pagination to NoMore; otherwise it returns to Idle.
            if (more.noMore) {
                paginationState.setState(PaginationState.NoMore)
            } else {
                paginationState.setState(PaginationState.Idle)
            }
        }

        is LibraryStateLoadMoreFail -> {
            // The loading holder is not touched, so items already shown stay visible.
            showLoadErrorToast(context)
            paginationState.setState(PaginationState.Error)
        }

        is LoadInitCached -> {
            loadingState.setSuccess()
            paginationState.setState(PaginationState.Idle)
        }

        // LoadMoreStart: the footer already shows the page on its way.
        else -> {}
    }
}
