/*
 * When a zoom animation finishes, clears the zoom controller's animating flag and then redraws, so
 * the refresh already sees the animation as over.
 */
package render

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import com.melnelia.color.view.ColorView

/**
 * Ends the canvas' zoom animation.
 */
class ZoomAnimatorListener(private val zoomController: ColorView.ZoomController, private val kind: Int) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        zoomController.isAnimating = false
        zoomController.refresh()
    }
}
