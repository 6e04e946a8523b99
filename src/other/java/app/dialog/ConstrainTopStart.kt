/*
 * Pins a composable's top and start to the parent's edges with the given margins, usable wherever
 * a ConstrainScope lambda is expected.
 */
package app.dialog

import androidx.compose.ui.unit.Dp
import androidx.constraintlayout.compose.ConstrainScope

class ConstrainTopStart(private val topMargin: Dp, private val startMargin: Dp) :
    (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        with(scope) {
            top.linkTo(parent.top, margin = topMargin)
            start.linkTo(parent.start, margin = startMargin)
        }
    }
}
