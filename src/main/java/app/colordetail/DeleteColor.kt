/*
 * Intent that carries the ColorDetailImpl of the color to delete.
 */
package app.colordetail

import com.melnelia.colorwinter.model.ColorDetailImpl
import mvi.UiIntent

data class DeleteColor(val colorDetail: ColorDetailImpl) : UiIntent
