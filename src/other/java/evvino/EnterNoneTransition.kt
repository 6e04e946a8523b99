/*
 * Supplies the enter transition for animated content by returning DurationUtils.enterTransition(),
 * whatever transition scope it is given.
 */
package evvino

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.EnterTransition
import app.util.DurationUtils

object EnterNoneTransition : (AnimatedContentTransitionScope<*>) -> EnterTransition {
    override fun invoke(scope: AnimatedContentTransitionScope<*>): EnterTransition {
        return DurationUtils.enterTransition()
    }
}
