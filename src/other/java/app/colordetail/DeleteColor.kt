package app.colordetail

import com.melnelia.colorwinter.model.ColorDetailImpl

/**
 * Carries the color detail this intent acts on; equality compares that detail.
 */
data class DeleteColor(val colorDetail: ColorDetailImpl) : kotlin.jvm.internal.jrv2kym_2()
