/*
 * Pins a composable's top and end to the parent's edges with the given margins, usable wherever a
 * ConstrainScope lambda is expected.
 */
package app.dialog

import androidx.compose.ui.unit.Dp
import androidx.constraintlayout.compose.ConstrainScope

class ConstrainTopEnd(private val topMargin: Dp, private val endMargin: Dp) :
    (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        with(scope) {
            top.linkTo(parent.top, margin = topMargin)
            end.linkTo(parent.end, margin = endMargin)
        }
    }
}
