/*
 * Does the same steps as DeleteColorAndNotifySuspend without the view-model effect: reset the
 * picture, delete the color, then post ColorDeletedEvent.
 */
package app.colordetail

import com.melnelia.colorwinter.event.ColorDeletedEvent
import com.melnelia.colorwinter.model.ColorDetailImpl
import org.greenrobot.eventbus.EventBus

/**
 * 删档
 */
suspend fun DeleteColorSuspend(colorDetail: ColorDetailImpl) {
    paint.PictureReset.reset(colorDetail.paintId)
    repository.ColorRepository.deleteColor(colorDetail.colorAttribute)
    // Posted after deletion returns.
    EventBus.getDefault().post(ColorDeletedEvent(colorDetail))
}
