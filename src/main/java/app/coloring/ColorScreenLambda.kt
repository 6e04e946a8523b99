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
    @JvmField val owner: Any?,
    @JvmField val timerState: Any?,
    @JvmField val model: Any?,
    @JvmField val host: Any?,
) : (DisposableEffectScope) -> DisposableEffectResult {

    /**
     * Takes timerState fourth and mode last, then reorders them into the primary constructor's
     * fields. Swapping arguments changes which field each cast reads.
     */
    constructor(
        owner: Any?,
        model: Any?,
        host: Any?,
        timerState: Any?,
        mode: Int,
    ) : this(mode, owner, timerState, model, host)

    override fun invoke(p1: DisposableEffectScope): DisposableEffectResult {
        val viewModel = model as ColorDetailViewModel
        val navigationHelper = host as NavigationHelper
        val stateHolder = timerState as MutableState<*>
        val observer = PaintLifecycleObserver(stateHolder, navigationHelper, viewModel)
        val lifecycleOwner = owner as LifecycleOwner
        // The same observer instance goes into the result so that dispose can remove
        // exactly this one.
        lifecycleOwner.lifecycle.addObserver(observer)
        return PaintEffectResult(lifecycleOwner, observer, stateHolder)
    }
}
