/*
 * A reusable constraint block for ConstraintLayout. It centres a child horizontally in its parent
 * and places the child's bottom a given gap above a reference, leaving the vertical size to the
 * child.
 */
package app.colordialog

import androidx.compose.ui.unit.Dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

/**
 * 底部对齐送到参考view的上边
 * 水平方向居中对齐
 */
class AboveReferenceOffsetConstraint(
    val reference: ConstrainedLayoutReference,
    val offset: Float
) : ((ConstrainScope) -> Unit) {
    /**
     * offset is read as dp, so 12f leaves a 12.dp gap above reference. The top and height stay
     * unconstrained.
     */
    override fun invoke(constraintScope: ConstrainScope) {
        constraintScope.start.linkTo(constraintScope.parent.start)
        constraintScope.end.linkTo(constraintScope.parent.end)
        constraintScope.bottom.linkTo(reference.top, Dp(offset))
    }
}
