/*
 * Resets the picture for paintId and deletes the color record, then notifies the given
 * InProgressViewModel and EventBus subscribers.
 */
package app.colordetail

import com.melnelia.colorwinter.event.ColorDeletedEvent
import com.melnelia.colorwinter.model.ColorDetailImpl
import org.greenrobot.eventbus.EventBus

/**
 * 删档+发事件
 */
suspend fun DeleteColorAndNotifySuspend(colorDetail: ColorDetailImpl, viewModel: InProgressViewModel) {
    paint.PictureReset.reset(colorDetail.paintId)
    repository.ColorRepository.deleteColor(colorDetail.colorAttribute)
    viewModel.sendEffect(ReplayColor(colorDetail))
    // Posted after both storage steps return.
    EventBus.getDefault().post(ColorDeletedEvent(colorDetail))
}
