/*
 * Returns ExitTransition.None for every scope, so a leaving NavHost destination disappears without
 * any exit animation.
 */
package app.main

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.ExitTransition

/**
 * NavHost 的退出动画：静默消失
 */
object NoExitTransition : (AnimatedContentTransitionScope<*>) -> ExitTransition {
    override fun invoke(scope: AnimatedContentTransitionScope<*>): ExitTransition {
        return ExitTransition.None
    }
}
