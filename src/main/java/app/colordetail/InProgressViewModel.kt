/*
 * Keeps the list of pictures in progress for its screen. Intents start the paging loads or the
 * deletions in viewModelScope. EventBus events keep the list in step with changes made elsewhere,
 * such as the progress that ColorPanelController saves. Each change replaces the whole state and
 * then sends LoadInitSuccessResult, saying whether the list is now empty.
 */
package app.colordetail

import androidx.lifecycle.viewModelScope

import com.melnelia.colorwinter.event.ColorDeletedEvent
import com.melnelia.colorwinter.event.ColorProgressChangeEvent
import com.melnelia.colorwinter.model.MyGalleryData

import dispatch.AppDispatchers

import kotlinx.coroutines.launch

import mvi.BaseViewModel
import mvi.UiIntent
import mvi.UiState

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 重玩
 */
class InProgressViewModel : BaseViewModel<InProgressUiState, UiIntent>() {

    /**
     * Registered at construction and unregistered in onCleared, so events reach this model only
     * while it is alive.
     */
    init {
        EventBus.getDefault()
            .register(this)
    }

    // 定义初始 UI 状态（回放的UI状态为进行中）
    override fun initialState(): UiState = InProgressUiState(emptyList())

    // 处理 Intent
    fun handleIntent(intent: UiIntent) {
        // A when statement with no else, so any other intent is ignored.
        when (intent) {
            is LoadIntent ->
                viewModelScope.launch {
                    // 正在加载
                    LoadInProgressListSuspend(this@InProgressViewModel)
                }

            is LoadMoreInProgressIntent ->
                viewModelScope.launch {
                    // 加载下一页
                    LoadMoreInProgressSuspend(this@InProgressViewModel)
                }

            is DeleteColor ->
                // 删除冗余和缓存
                viewModelScope.launch(AppDispatchers.io) {
                    // Only the delete runs on the IO dispatcher; the other intents start on
                    // viewModelScope's main-thread dispatcher.
                    DeleteColorSuspend(intent.colorDetail)
                }

            is ReplayColorUpdate ->
                // 删除冗余和缓存，并通知界面
                viewModelScope.launch {
                    // Unlike DeleteColor, this also sends ReplayColor to the view before the bus
                    // event; from the main thread, as the view navigates on it.
                    DeleteColorAndNotifySuspend(intent.colorDetail, this@InProgressViewModel)
                }
        }
    }

    /**
     * Unregistering here pairs with the init block; without it the bus would keep holding the
     * cleared model.
     */
    override fun onCleared() {
        super.onCleared()
        EventBus.getDefault()
            .unregister(this)
    }

    /**
     * Removes every item with the deleted paintId; the effect reports whether none remain.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    fun onReceiveColorDeletedEvent(event: ColorDeletedEvent) {
        // 保留不匹配的
        val dataList = uiStateFlow.value.dataList.filterNot { matchData ->
            matchData.paintId == event.colorDetail.paintId
        }
        // Example: deleting B from [A,B,C] leaves [A,C] and an effect with false; deleting it from
        // [B] sends true.
        setState(InProgressUiState(dataList))
        // 是否全部删除
        sendEffect(LoadInitSuccessResult(dataList.isEmpty()))
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    fun onReceiveColorProgressEvent(event: ColorProgressChangeEvent) {
        // In BACKGROUND mode, a post from a background thread is handled on that same thread, and
        // a post from the main thread on the bus's background thread.
        val dataList = uiStateFlow.value.dataList

        // Unfinished colors move to the front, or are inserted there if absent: [A,B,C] with C
        // gives [C,A,B], with D gives [D,A,B,C]. Finished colors are removed.
        val newList = if (!event.colorDetail.colorAttribute.finished) {
            // 进度中的，匹配和插入
            val matchPaintId: (it: MyGalleryData) -> Boolean = { it.paintId == event.colorDetail.paintId }
            // A lambda, so the new item is built only when nothing matches.
            val newDataToInsertIfNotFound = { MyGalleryData(event.colorDetail.paintId, event.colorDetail.colorBean, event.colorDetail.colorAttribute) }
            // 查找匹配项
            val mutableList = dataList.toMutableList()
            val existingData = mutableList.find(matchPaintId)
            // Only the first match moves; toMutableList makes a copy, so the current state is not
            // changed in place.
            if (existingData != null) {
                // 如果找到匹配项，甩到第一项
                mutableList.remove(existingData)
                mutableList.add(0, existingData)
            } else {
                // 如果没有找到匹配项，插入到第一项
                mutableList.add(0, newDataToInsertIfNotFound())
            }
            mutableList
        } else {
            // 已完成的，匹配和删除
            val matchPaintId: (it: MyGalleryData) -> Boolean = { it.paintId == event.colorDetail.paintId }
            // 保留不匹配的
            dataList.filterNot(matchPaintId)
        }
        // A new state is set even when nothing matched.
        setState(InProgressUiState(newList))
        // 是否全部删除
        sendEffect(LoadInitSuccessResult(newList.isEmpty()))
    }

}
