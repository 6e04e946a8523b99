package app.library2

import com.melnelia.colorwinter.model.LibraryData
import mvi.UiIntent
import mvi.UiState

/** Where a category's picture list stands. */
sealed class LibraryState : UiState

/** Nothing loaded yet: the page asks for the first page. */
object LibraryStateLoading : LibraryState()

/** The next page failed; the pictures loaded so far stay. Each failure is a state of its own, so the page hears every one. */
class LibraryStateLoadMoreFail(val dataList: List<LibraryData>) : LibraryState()

/** Load the category's first page. */
object LoadInitIntent : UiIntent

/** Load the category's next page. */
object LoadMoreIntent : UiIntent
