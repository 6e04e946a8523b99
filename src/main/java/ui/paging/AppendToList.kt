/*
 * Builds the next UI state of a paged list by appending a loaded page. Kind 0 builds DailyUiState,
 * kind 1 FinishedUiState, and any other kind InProgressUiState.
 */
package ui.paging

import app.colordetail.FinishedUiState
import app.colordetail.InProgressUiState
import com.melnelia.colorwinter.model.MyGalleryData

/**
 * The state argument is only cast, so a state of the wrong kind throws. The new items are appended
 * to dataList in place, and that same list is wrapped in a new state.
 */
@Suppress("UNCHECKED_CAST")
class AppendToList(val dataList: MutableList<Any?>, val newItems: List<Any?>, val kind: Int) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        return when (kind) {
            0 -> {
                p1 as DailyUiState
                // Because dataList is changed in place, a caller whose old state must keep its
                // list passes a copy, as LoadMoreTask does.
                this.dataList.addAll(this.newItems)
                DailyUiState(this.dataList)
            }
            1 -> {
                p1 as FinishedUiState
                this.dataList.addAll(this.newItems)
                FinishedUiState(this.dataList as List<MyGalleryData>)
            }
            else -> {
                p1 as InProgressUiState
                this.dataList.addAll(this.newItems)
                InProgressUiState(this.dataList as List<MyGalleryData>)
            }
        }
    }
}
