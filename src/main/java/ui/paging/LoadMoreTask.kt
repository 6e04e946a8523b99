/*
 * Fetches the next 40 daily pictures, starting at the view model's totalCount. On success it
 * appends them to the shown list and reports whether the page came back empty.
 */
package ui.paging

import com.melnelia.colorwinter.model.DailyData
import kotlinx.coroutines.CoroutineScope
import repository.DataSuccess
import repository.Repository

/**
 * Loads the next page of the daily list, from the totalCount pictures already held, and appends it.
 */
class LoadMoreTask(private val viewModel: DailyViewModel) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // A copy is taken so that AppendToList can grow it without touching the list held in the
        // current state.
        val oldDataList = viewModel.uiStateFlow.value.dataList.toMutableList()
        when (val result = Repository.loadDaily(40, viewModel.totalCount)) {
            is DataSuccess -> {
                viewModel.loadState = 3
                // With totalCount 40 and a page of 12 pictures, the next request starts at 52.
                viewModel.totalCount += result.data.size
                // The state is set before the effect is sent, so the effect arrives with the
                // longer list already in place.
                viewModel.setState(AppendToList(oldDataList, DailyData.fromList(result.data, false), 0)(viewModel.uiStateFlow.value) as DailyUiState)
                // The flag is true only when the server returned no pictures for this page.
                viewModel.sendEffect(LoadMoreSuccess(result.data.isEmpty()))
            }
            else -> {
                viewModel.loadState = 4
                viewModel.sendEffect(LoadError.INSTANCE)
            }
        }
    }
}
