/*
 * Captures the arguments of one ColorSwatch call in fields and exposes them as a Function2 of
 * Composer and Int, so a caller can rerun ColorSwatch later against whatever Composer it passes
 * in.
 */
package app.colors

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import com.melnelia.colorwinter.analysis.ColorSourceData
import com.melnelia.colorwinter.model.ColorDetailImpl

/** Restart lambda that recomposes ColorSwatch with its captured arguments. */
class ColorDetailComposable(
    val colorDetail: ColorDetailImpl,
    val modifier: Modifier,
    val colorSource: ColorSourceData,
    val changedFlags: Int,
    val defaultFlags: Int,
    val kind: Int,
) : Function2<Composer, Int, Unit> {

    /**
     * p2 is ignored; ColorSwatch receives the captured changedFlags with bit 1 set, passed through
     * updateChangedFlags, so changedFlags 6 becomes 6 or 1 = 7 before that call.
     */
    override fun invoke(p1: Composer, p2: Int) {
        when (kind) {
            0 -> ColorSwatch(
                colorDetail, modifier, colorSource, p1,
                updateChangedFlags(changedFlags or 1),
                defaultFlags
            )
            else -> ColorSwatch(
                colorDetail, modifier, colorSource, p1,
                updateChangedFlags(changedFlags or 1),
                defaultFlags
            )
        }
    }
}
