/*
 * Holds one category's library state and turns load intents into background tasks. Both intents
 * share the loadState guard: it is set to 2 before a task launches, so further intents are ignored
 * until something sets it to another value.
 */
package app.library2

import androidx.lifecycle.viewModelScope
import com.melnelia.colorwinter.bean.CategoryBean
import com.melnelia.colorwinter.model.LibraryData
import kotlinx.coroutines.launch
import mvi.BaseViewModel
import mvi.UiIntent
import mvi.UiState

/**
 * 图库视图模型
 */
class LibraryViewModel(
    /** 当前分类实体 */
    val categoryBean: CategoryBean
) : BaseViewModel<LibraryState, UiIntent>() {
    val pendingItems = ArrayList<LibraryData>()
    val loadedItems = ArrayList<LibraryData>()

    /** 为 2 时表示已有加载任务在进行，避免重复启动 */
    @Volatile
    var loadState = 1

    /**
     * The screen starts in the loading state before any intent is handled.
     */
    override fun initialState(): UiState {
        return LibraryStateLoading
    }

    /**
     * Intents other than the two load intents are ignored.
     */
    fun handleIntent(intent: UiIntent) {
        when (intent) {
            is LoadInitIntent -> {
                if (loadState != 2) {
                    loadState = 2
                    viewModelScope.launch { LoadInitTask(this@LibraryViewModel)() }
                }
            }

            is LoadMoreIntent -> {
                // Uses the same guard as LoadInitIntent, but launches LoadMoreTask instead.
                if (loadState != 2) {
                    loadState = 2
                    viewModelScope.launch { LoadMoreTask(this@LibraryViewModel)() }
                }
            }
        }
    }
}
