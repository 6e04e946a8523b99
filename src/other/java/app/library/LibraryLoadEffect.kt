package app.library

import android.content.Context
import androidx.compose.runtime.State
import app.library2.LibraryState
import app.library2.LibraryStateLoadMoreFail
import app.library2.LibraryStateLoading
import app.library2.LibraryStateNone
import app.library2.LibraryStateSuccess
import app.library2.LibraryViewModel
import app.library2.LoadInitCached
import app.library2.LoadInitFail
import app.library2.LoadMoreSuccess
import app.pagination.FlowPagerPaginationState
import app.pagination.PaginationState
import app.ui.state.Item
import app.ui.state.PageStateHolder

// Runs as a coroutine body: syncs the loading and pagination holders with the current library state.
fun LibraryLoadEffect(
    viewModel: LibraryViewModel,
    loadingState: PageStateHolder,
    paginationState: FlowPagerPaginationState,
    context: Context,
    libraryState: State<LibraryState>
) {
    when (libraryState.getCategoryState()) {
        is LibraryStateLoading -> {
            // A Loading state is answered by sending LibraryStateNone back to the view model. The
            // holders are left unchanged here.
            viewModel.handleIntent(LibraryStateNone)
        }

        is LibraryStateSuccess -> {
            loadingState.setSuccess()
            paginationState.setState(PaginationState.Idle)
        }

        is LoadInitFail -> {
            // This cast assumes libraryState.value has the same type that getCategoryState()
            // matched; a different type throws ClassCastException.
            val fail = libraryState.value as LoadInitFail
            // With earlier items still present, keep showing them and only toast. An empty list
            // switches the page to the error view.
            if (fail.dataList.isNotEmpty()) {
                context.showLoadErrorToast()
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
            context.showLoadErrorToast()
            paginationState.setState(PaginationState.Error)
        }

        is LoadInitCached -> {
            loadingState.setSuccess()
            paginationState.setState(PaginationState.Idle)
        }
    }
}
