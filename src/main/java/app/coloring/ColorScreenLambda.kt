package app.coloring

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import androidx.lifecycle.LifecycleOwner
import app.compose.NavigationHelper

/**
 * The paint screen's lifecycle effect ([mode] 0): it registers the paint lifecycle observer.
 */
class ColorScreenLambda private constructor(
    @JvmField val mode: Int,
    @JvmField val sourceState: Any?,
    @JvmField val galleryState: Any?,
    @JvmField val selectionState: Any?,
    @JvmField val loadingState: Any?,
) : (DisposableEffectScope) -> DisposableEffectResult {

    /**
     * Takes gallery state fourth and mode last, then reorders them into the primary constructor's
     * fields. Swapping arguments changes which field each cast reads.
     */
    constructor(
        sourceState: Any?,
        selectionState: Any?,
        loadingState: Any?,
        galleryState: Any?,
        mode: Int,
    ) : this(mode, sourceState, galleryState, selectionState, loadingState)

    override fun invoke(p1: DisposableEffectScope): DisposableEffectResult {
        val viewModel = selectionState as ColorDetailViewModel
        val navigationHelper = loadingState as NavigationHelper
        val stateHolder = galleryState as MutableState<*>
        val observer = PaintLifecycleObserver(stateHolder, navigationHelper, viewModel)
        val lifecycleOwner = sourceState as LifecycleOwner
        // The same observer instance goes into the result so that dispose can remove
        // exactly this one.
        lifecycleOwner.lifecycle.addObserver(observer)
        return PaintEffectResult(lifecycleOwner, observer, stateHolder)
    }
}
