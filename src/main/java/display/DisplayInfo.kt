/*
 * Screen values that keep 1, 1 and false until assigned. toScaledDp and resolveColor read
 * resources through AppContext, so the application must be set first. For example, 32px with
 * density 2 and font scale 1.25 gives 32 / 2 / 1.25 = 12.8.
 */
package display

import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import core.AppContext

/**
 * Screen figures read once by ApplicationBase.
 */
object DisplayInfo {
    @JvmStatic
    var density = 1f

    @JvmStatic
    var fontScale = 1f

    @JvmStatic
    var isLargeScreen = false

    /**
     * The dimension in dp, divided by the font scale, so that a text size made from it keeps its
     * size whatever the user's font scale is.
     */
    @JvmStatic
    fun toScaledDp(@DimenRes id: Int): Float =
        AppContext.appContext.resources.getDimension(id) / density / fontScale
}

/**
 * The colour that the colour resource [id] names, as an ARGB int.
 */
fun resolveColor(@ColorRes id: Int): Int = AppContext.appContext.getColor(id)
