package app.colordetail

import com.melnelia.colorwinter.event.ColorDeletedEvent
import com.melnelia.colorwinter.model.ColorDetailImpl

/**
 * 删档+发事件
 */
suspend fun DeleteColorAndNotifySuspend(colorDetail: ColorDetailImpl, viewModel: ReplayViewModel) {
    paint.ResetEffectCoroutine.reset(colorDetail.paintId)
    repository.ColorRepository.deleteColor(colorDetail.colorAttribute)
    // The view gets this effect before the bus event and only after the repository deletion
    // returns.
    viewModel.sendEffect(ColorDeletedSuspendState(colorDetail))
    bus.EventHub.getInstance().post(ColorDeletedEvent(colorDetail))
}
