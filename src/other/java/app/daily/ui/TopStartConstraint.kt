/*
 * Pins a composable's top and start edges to its parent's, offset by the given margins, as a
 * reusable ConstrainScope block.
 */
package app.daily.ui

import androidx.compose.ui.unit.Dp
import androidx.constraintlayout.compose.ConstrainScope

class TopStartConstraint(val topMargin: Dp, val startMargin: Dp) :
    Function1<ConstrainScope, Unit> {
    override fun invoke(constraint: ConstrainScope) {
        with(constraint) {
            top.linkTo(parent.top, margin = topMargin)
            start.linkTo(parent.start, margin = startMargin)
        }
    }
}
