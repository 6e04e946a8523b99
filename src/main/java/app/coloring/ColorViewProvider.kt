/*
 * Wraps an already-built ColorView as a one-argument function that ignores its Context and returns
 * that view.
 */
package app.coloring

import android.content.Context
import com.melnelia.color.view.ColorView
import kotlin.jvm.internal.Lambda

class ColorViewProvider(
    @JvmField val view: ColorView,
    @JvmField val index: Int
) : Lambda<ColorView>(1), (Context) -> ColorView {
    override fun invoke(context: Context): ColorView = view
}
