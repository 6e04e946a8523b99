/*
 * Intent carrying an updated color detail; its toString prints it as ReplayColor(...).
 */
package app.colordetail

import com.melnelia.colorwinter.model.ColorDetailImpl
import mvi.UiIntent

data class ReplayColorUpdate(val colorDetail: ColorDetailImpl) : UiIntent {
    override fun toString(): String = "ReplayColor(colorDetail=$colorDetail)"
}
