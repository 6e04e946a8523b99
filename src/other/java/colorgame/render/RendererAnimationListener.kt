/*
 * When an animation ends or is cancelled, removes the renderer's updateTask from RenderQueue and
 * clears animating. On cancel, modes 0 and 1 also reset the main and secondary transforms to
 * identity, recompute smoothLine and request a render. Other modes only request a render and leave
 * the transform where it stopped.
 */
package colorgame.render

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import queue.RenderQueue

/**
 * 渲染器动画监听器。
 * 动画结束或取消时移除更新任务并清除动画状态；
 * 取消时按模式重置视图变换。
 */
class RendererAnimationListener(@JvmField val renderer: ColorMeshRenderer, @JvmField val mode: Int) : AnimatorListenerAdapter() {

    override fun onAnimationCancel(animator: Animator) {
        val instance = renderer
        // Modes 0 and 1 are handled the same way on cancel.
        when (mode) {
            0 -> {
                RenderQueue.removeEntry(instance.updateTask)
                instance.animating = false
                // updateLayout must follow the reset so the layout derived from the matrix matches
                // the identity matrix.
                instance.transform.matrix.reset()
                instance.transform.updateLayout()
                if (instance.adClickAction.hasSecondary) {
                    val secondaryTransform = instance.adClickAction.secondaryTransform
                    secondaryTransform.matrix.reset()
                    secondaryTransform.updateLayout()
                }
                // After the reset the scale changes, so smoothLine is recomputed before the render
                // request.
                instance.updateSmoothFlag()
                instance.requestRender()
            }
            1 -> {
                RenderQueue.removeEntry(instance.updateTask)
                instance.animating = false
                instance.transform.matrix.reset()
                instance.transform.updateLayout()
                if (instance.adClickAction.hasSecondary) {
                    val secondaryTransform = instance.adClickAction.secondaryTransform
                    secondaryTransform.matrix.reset()
                    secondaryTransform.updateLayout()
                }
                instance.updateSmoothFlag()
                instance.requestRender()
            }
            else -> {
                // The transform is left where the animation stopped.
                RenderQueue.removeEntry(instance.updateTask)
                instance.animating = false
                instance.requestRender()
            }
        }
    }

    override fun onAnimationEnd(animator: Animator) {
        val instance = renderer
        // Every mode does the same thing on end, and none requests a render.
        when (mode) {
            0 -> {
                RenderQueue.removeEntry(instance.updateTask)
                instance.animating = false
            }
            1 -> {
                RenderQueue.removeEntry(instance.updateTask)
                instance.animating = false
            }
            else -> {
                RenderQueue.removeEntry(instance.updateTask)
                instance.animating = false
            }
        }
    }
}
