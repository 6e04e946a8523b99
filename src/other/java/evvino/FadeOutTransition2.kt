/*
 * Fades outgoing content from its current alpha to 0 over 500 milliseconds using tween's default
 * easing, whatever scope is passed.
 */
package evvino

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeOut

object FadeOutTransition2 : (AnimatedContentTransitionScope<*>) -> ExitTransition {
    override fun invoke(scope: AnimatedContentTransitionScope<*>): ExitTransition {
        return fadeOut(animationSpec = tween(500), targetAlpha = 0f)
    }
}
