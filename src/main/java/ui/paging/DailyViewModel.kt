/*
 * Turns first-page and load-more intents into loads launched in viewModelScope. loadState tracks
 * progress, so an intent that arrives while a load is running is dropped. A first-page load sends
 * DailyLoading first. On DataSuccess it may publish the data through DailyData.fromList. Any other
 * result sets loadState to 4 and sends LoadError.INSTANCE. Other intent types are ignored.
 */
package ui.paging

import androidx.lifecycle.viewModelScope
import mvi.BaseViewModel
import mvi.UiIntent
import mvi.UiState
import com.melnelia.colorwinter.model.DailyData
import kotlinx.coroutines.launch
import repository.DataSuccess
import repository.Repository

class DailyViewModel : BaseViewModel<DailyUiState, UiIntent>() {
    var totalCount = 0
    
    @Volatile
    var loadState = 1 // 1=idle, 2=loading, 3=done, 4=error

    override fun initialState(): UiState {
        return DailyUiState(emptyList())
    }

    fun handleIntent(intent: UiIntent) {
        if (intent is LoadFirstPageIntent) {
            if (this.loadState == 2) {
                return
            }
            // Set before launching so the guard already holds while the coroutine is still
            // pending.
            this.loadState = 2
            viewModelScope.launch {
                sendEffect(DailyLoading)
                when (val result = Repository.loadDaily(40, 0)) {
                    is DataSuccess -> {
                        this@DailyViewModel.loadState = 3
                        // totalCount and the list are updated only for a non-empty
                        // result. An empty result reports LoadInitSuccess(true).
                        if (result.data.isNotEmpty()) {
                            this@DailyViewModel.totalCount = result.data.size
                            setState(DailyUiState(DailyData.fromList(result.data, true)))
                            sendEffect(LoadInitSuccess(false))
                        } else {
                            sendEffect(LoadInitSuccess(true))
                        }
                    }
                    else -> {
                        this@DailyViewModel.loadState = 4
                        sendEffect(LoadError.INSTANCE)
                    }
                }
            }
        } else if (intent is LoadMoreIntent) {
            if (this.loadState == 2) {
                return
            }
            this.loadState = 2
            // The load-more work runs as a LoadMoreTask built with this view model; loadState
            // stays 2 from this method.
            viewModelScope.launch(block = LoadMoreTask(this))
        }
    }
}
