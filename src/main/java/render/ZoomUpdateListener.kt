/*
 * Applies each frame of a zoom animation to the canvas by rewriting the zoom controller's
 * transform matrix, then redrawing.
 */
package render

import android.animation.ValueAnimator
import com.melnelia.color.view.ColorView

/**
 * Moves the canvas' zoom and offset from their start values by the animated fraction of each
 * difference (start minus end).
 */
class ZoomUpdateListener(
    private val scaleX: Float,
    private val scaleXDelta: Float,
    private val scaleY: Float,
    private val scaleYDelta: Float,
    private val transX: Float,
    private val transXDelta: Float,
    private val transY: Float,
    private val transYDelta: Float,
    private val zoomController: ColorView.ZoomController,
) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        // The animator must yield Float values; with scaleX 2, scaleXDelta 1 and f 0.5, the
        // frame's x scale is 2 - 0.5 * 1 = 1.5.
        val f = animation.animatedValue as Float
        // setValues reads a row-major 3x3 matrix: scale at indices 0 and 4, translation at 2 and
        // 5, and no skew or perspective.
        zoomController.transform.matrix.setValues(
            floatArrayOf(scaleX - f * scaleXDelta, 0f, transX - f * transXDelta, 0f, scaleY - f * scaleYDelta, transY - f * transYDelta, 0f, 0f, 1f)
        )
        zoomController.refresh()
    }
}
