/*
 * Keeps the list of finished colors as FinishedUiState, filling it on load intents and keeping it
 * in step with EventBus events. The instance registers with the default bus on creation and
 * unregisters in onCleared. Each change hands a copy of the current state to setState, and
 * deletions also send an effect telling whether the list is now empty.
 */
package app.colordetail

import androidx.lifecycle.viewModelScope
import com.melnelia.colorwinter.event.ColorDeletedEvent
import com.melnelia.colorwinter.event.ColorProgressChangeEvent
import com.melnelia.colorwinter.model.MyGalleryData
import kotlinx.coroutines.launch
import mvi.BaseViewModel
import mvi.UiIntent
import mvi.UiState
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ReplayViewModel : BaseViewModel<FinishedUiState, UiIntent>() {
    init {
        EventBus.getDefault().register(this) // 订阅事件
    }

    override fun initialState(): UiState {
        return FinishedUiState(emptyList())
    }

    /**
     * Only the two load intents start work, each in its own viewModelScope coroutine; other
     * intents do nothing.
     */
    fun handleIntent(intent: UiIntent) {
        when (intent) {
            is LoadFinishedIntent -> viewModelScope.launch { LoadFinishedColors(this@ReplayViewModel).invoke() }
            is LoadMoreFinishedIntent -> viewModelScope.launch { LoadListSuspend(this@ReplayViewModel) }
        }
    }

    override fun onCleared() {
        super.onCleared()
        EventBus.getDefault().unregister(this) // 取消订阅（防止内存泄漏）
    }

    /**
     * BACKGROUND handlers run off the main thread, so state is changed only through setState.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    fun onReceiveColorDeletedEvent(event: ColorDeletedEvent) {
        val dataList = uiStateFlow.value.dataList
        // Drops every entry sharing the deleted paintId: ids [1, 2, 1] with 1 deleted leave [2].
        val newList = dataList.filterNot { it.paintId == event.colorDetail.paintId }
        setState(uiStateFlow.value.copy(dataList = newList))
        sendEffect(LoadInitSuccessResult(newList.isEmpty()))
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    fun onReceiveColorProgressEvent(event: ColorProgressChangeEvent) {
        val dataList = uiStateFlow.value.dataList
        // Unfinished progress changes leave the state as is and send no effect.
        if (event.colorDetail.colorAttribute.finished) {
            val newList = dataList.toCollection(ArrayList<MyGalleryData>())
            // Index 0 puts the newly finished color at the top.
            newList.add(
                0, MyGalleryData(
                    event.colorDetail.paintId,
                    event.colorDetail.colorBean,
                    event.colorDetail.colorAttribute
                )
            )
            setState(uiStateFlow.value.copy(dataList = newList))
        }
    }

}
