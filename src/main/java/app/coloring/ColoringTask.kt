package app.coloring

import androidx.compose.runtime.MutableState
import com.melnelia.colorwinter.analysis.ColorSourceData
import com.melnelia.colorwinter.model.ColorDetailImpl
import com.melnelia.colorwinter.model.LibraryData
import com.melnelia.colorwinter.model.MyGalleryData
import app.compose.NavigationHelper
import colordata.ColorGroupInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * 按 [kind] 分派的无参回调，三个参数的含义随 kind 而定。
 */
class ColoringTask(
    val receiver: Any?,
    val first: Any?,
    val second: Any?,
    val kind: Int,
) : () -> Unit {

    /**
     * Maps to kind 1, with helper as receiver, scope as first and controller as second, matching
     * the casts in run() for that kind.
     */
    constructor(scope: CoroutineScope, controller: ColorDetailViewModel, helper: NavigationHelper) :
        this(helper, scope, controller, 1)

    /**
     * Kinds 5 and 7 forward a click. Every other kind goes through run().
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke() = when (kind) {
        5 -> {
            (receiver as (LibraryData?, ColorSourceData?) -> Unit).invoke(first as LibraryData?, second as ColorSourceData?)
        }
        7 -> {
            (receiver as (MyGalleryData?, ColorSourceData?) -> Unit).invoke(first as MyGalleryData?, second as ColorSourceData?)
        }
        else -> { run() }
    }

    private fun run() {
        when (kind) {
            0 -> {
                val nav = receiver as NavigationHelper
                // The listener is assigned before activate, so it is already attached when loading
                // starts.
                nav.pageLoader.listener = ColorDataListener(
                    first as MutableState<*>,
                    nav,
                    second as ColorDetailViewModel
                )
                nav.pageLoader.activate("ngift")
            }
            1 -> QuitPaintCoroutine(second as ColorDetailViewModel, receiver as NavigationHelper)
                .let { block -> (first as CoroutineScope).launch(block = block) }
            6 -> {
                val nav = receiver as NavigationHelper
                val detail = (first as MutableState<*>).value
                val source = (second as MutableState<*>).value
                // Either state holding null throws at these casts.
                nav.applyColorDetail(detail as ColorDetailImpl, source as ColorSourceData)
            }
            else -> {
                val light = receiver as (ColorGroupInfo?) -> Unit
                (first as MutableState<Boolean>).value = true
                light((second as MutableState<*>).value as ColorGroupInfo?)
            }
        }
    }
}
