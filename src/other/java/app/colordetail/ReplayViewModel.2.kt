package app.colordetail

import androidx.lifecycle.viewModelScope

import com.melnelia.colorwinter.event.ColorDeletedEvent
import com.melnelia.colorwinter.event.ColorProgressChangeEvent
import com.melnelia.colorwinter.model.MyGalleryData

import dispatch.AppDispatchers

import flow.StateHolder

import mvi.BaseViewModel

import org.greenrobot.eventbus.ThreadMode

/**
 * 重玩
 */
class ReplayViewModel : BaseViewModel() {

    /**
     * Registered at construction and unregistered in onCleared, so events reach this model only
     * while it is alive.
     */
    init {
        bus.EventHub.getInstance()
            .register(this)
    }

    // 定义初始 UI 状态（回放的UI状态为进行中）
    override fun createInitialState() = InProgressUiState(emptyList())

    // 处理 Intent
    fun handleIntent(intent: kotlin.jvm.internal.jrv2kym_2) {
        when (intent) {
            is LoadIntent ->
                launcher.CoroutineLauncher.launch(viewModelScope) {
                    // 正在加载
                    LoadInProgressListSuspend(this@ReplayViewModel)
                }

            is RefreshIntent ->
                launcher.CoroutineLauncher.launch(viewModelScope) {
                    // 加载下一页
                    ClearAndLoadListSuspend(this@ReplayViewModel)
                }

            is DeleteColor ->
                // 删除冗余和缓存
                launch(AppDispatchers.background) {
                    DeleteColorSuspend(intent.colorDetail)
                }

            is SubscribeButtonUpdate ->
                // 删除冗余和缓存，并通知界面
                launch(AppDispatchers.background) {
                    // Unlike DeleteColor, this also sends ColorDeletedSuspendState to the view
                    // before the bus event.
                    DeleteColorAndNotifySuspend(intent.colorDetail, this@ReplayViewModel)
                }
        }
    }

    override fun onCleared() {
        super.onCleared()
        bus.EventHub.getInstance()
            .unregister(this)
    }

    /**
     * Removes every item with the deleted paintId; the effect reports whether none remain.
     */
    @bus.OnEvent(threadMode = ThreadMode.BACKGROUND)
    fun onReceiveColorDeletedEvent(event: ColorDeletedEvent) {
        // 保留不匹配的
        val dataList = com.android.billingclient.api.rtyo4_2.jjynfil(
            ((uiState as StateHolder).value as InProgressUiState).dataList
        ) { matchData ->
            matchData.paintId == event.colorDetail.paintId
        }
        setState { InProgressUiState(dataList) }
        // 是否全部删除
        sendEffect(ReplayColor(dataList.isEmpty()))
    }

    @bus.OnEvent(threadMode = ThreadMode.BACKGROUND)
    fun onReceiveColorProgressEvent(event: ColorProgressChangeEvent) {
        val dataList = ((uiState as StateHolder).value as InProgressUiState).dataList

        // Unfinished colors move to the front, or are inserted there if absent: [A,B,C] with C
        // gives [C,A,B], with D gives [D,A,B,C]. Finished colors are removed.
        val tmpList = if (!event.colorDetail.colorAttribute.finished) {
            // 进度中的，匹配和插入
            val matchPaintId: (it: MyGalleryData) -> Boolean = { it.paintId == event.colorDetail.paintId }
            val newDataToInsertIfNotFound = { event.colorDetail.buycTipsConv() }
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
            com.android.billingclient.api.rtyo4_2.jjynfil(dataList, matchPaintId)
        }
        setState { InProgressUiState(tmpList) }
        // 是否全部删除
        sendEffect(ReplayColor(tmpList.isEmpty()))
    }

}
