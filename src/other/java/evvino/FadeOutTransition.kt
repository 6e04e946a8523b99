/*
 * Exit transition that fades outgoing content to fully transparent over a 500 ms tween with the
 * default easing. It ignores the scope it receives.
 */
package evvino

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeOut

object FadeOutTransition : (AnimatedContentTransitionScope<*>) -> ExitTransition {
    override fun invoke(scope: AnimatedContentTransitionScope<*>): ExitTransition {
        return fadeOut(animationSpec = tween(500), targetAlpha = 0f)
    }
}
