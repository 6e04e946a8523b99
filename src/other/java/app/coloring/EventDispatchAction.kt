package app.coloring

import colorui.coordinateDecodeScope
import kotlin.jvm.internal.Lambda
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class EventDispatchAction(
    @JvmField val presenter: ColorDetailViewModel,
    @JvmField val index: Int
) : Lambda<Unit>(0), () -> Unit {

    /**
     * Indexes 0 to 2 forward right-click, clear and back intents; any other index resets the view
     * transform.
     */
    override fun invoke() {
        when (index) {
            0 -> presenter.handleIntent(ColorDetailIntent.RIGHT_CLICK)

            1 -> {
                presenter.handleIntent(ColorDetailIntent.CLEAR)
            }

            2 -> {
                presenter.handleIntent(ColorDetailIntent.BACK)
            }

            else -> {
                val cv = coordinateDecodeScope.colorView
                if (cv != null) {
                    val painter = cv.painter
                    val animator = painter.animator
                    // Animate back only when the view is transformed
                    if (!animator.isTransformed) {
                        animator.isMoving = false
                        animator.isResetting = false
                    } else {
                        animator.isScaling = false
                        animator.isMoving = false
                        animator.isResetting = true
                        animator.needsRedraw = true
                        animator.startResetAnimation()
                    }
                    painter.refresh()
                }
                // This launches even when no color view exists, in a new CoroutineScope on every
                // call.
                CoroutineScope(s5frs8.xc6lzp_2.k7r9).launch(block = ViewResetCoroutine(presenter))
            }
        }
    }
}
