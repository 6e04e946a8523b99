/*
 * Enter transition function that ignores its scope and hands back the transition built by
 * DurationUtils.enterTransition().
 */
package evvino

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.EnterTransition
import app.util.DurationUtils

object EnterNoneTransition2 : (AnimatedContentTransitionScope<*>) -> EnterTransition {
    override fun invoke(scope: AnimatedContentTransitionScope<*>): EnterTransition {
        return DurationUtils.enterTransition()
    }
}
