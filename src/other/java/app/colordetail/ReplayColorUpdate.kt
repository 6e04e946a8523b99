package app.colordetail

import com.melnelia.colorwinter.model.ColorDetailImpl

data class ReplayColorUpdate(val colorDetail: ColorDetailImpl) : kotlin.jvm.internal.jrv2kym_2() {
    /**
     * The text reads "ReplayColor(...)", not this class's name, so log lines match the ReplayColor
     * form.
     */
    override fun toString(): String = "ReplayColor(colorDetail=$colorDetail)"
}
