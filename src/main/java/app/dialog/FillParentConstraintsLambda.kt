/*
 * Shared constraint block that links each of the four edges to the parent's matching edge,
 * centering it both ways.
 */
package app.dialog

import androidx.constraintlayout.compose.ConstrainScope

object FillParentConstraintsLambda : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        with(scope) {
            start.linkTo(parent.start)
            end.linkTo(parent.end)
            top.linkTo(parent.top)
            bottom.linkTo(parent.bottom)
        }
    }
}
