/*
 * ConstrainScope lambda that links start to the parent's start with marginDp as a Dp margin.
 * Linking both top and bottom to the parent centers the item vertically.
 */
package app.colordialog

import androidx.compose.ui.unit.Dp
import androidx.constraintlayout.compose.ConstrainScope

/** 约束：起始边（带边距）/顶边/底边 -> parent */
class ParentEdgeConstraint(
    private val marginDp: Float
) : Function1<ConstrainScope, Unit> {
    override fun invoke(constrainScope: ConstrainScope) {
        constrainScope.start.linkTo(
            constrainScope.parent.start,
            margin = Dp(marginDp)
        )
        constrainScope.top.linkTo(
            constrainScope.parent.top
        )
        constrainScope.bottom.linkTo(
            constrainScope.parent.bottom
        )
    }
}
