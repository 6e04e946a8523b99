/*
 * Predicate for list filters: true when a gallery entry has the same paintId as the event's color
 * detail.
 */
package app.colordetail

import com.melnelia.colorwinter.event.ColorProgressChangeEvent
import com.melnelia.colorwinter.model.MyGalleryData

class MatchPaintId(private val event: ColorProgressChangeEvent) : (MyGalleryData) -> Boolean {
    override fun invoke(data: MyGalleryData): Boolean = data.paintId == event.colorDetail.paintId
}
