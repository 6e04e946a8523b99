/*
 * Implements a ConstrainScope lambda that centers a child horizontally in its parent and holds its
 * bottom edge offset dp above the parent's bottom.
 */
package app.colordialog

import androidx.compose.ui.unit.Dp
import androidx.constraintlayout.compose.ConstrainScope

class BottomOffsetConstraint(val offset: Float) : ((ConstrainScope) -> Unit) {
    override fun invoke(constraintScope: ConstrainScope) {
        constraintScope.start.linkTo(constraintScope.parent.start)
        constraintScope.end.linkTo(constraintScope.parent.end)
        constraintScope.bottom.linkTo(constraintScope.parent.bottom, Dp(offset))
    }
}
