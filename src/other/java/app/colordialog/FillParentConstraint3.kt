/*
 * Implements a ConstrainScope lambda that links a child's four edges to its parent's matching
 * edges, centering it in both directions with no margins.
 */
package app.colordialog

import androidx.constraintlayout.compose.ConstrainScope

class FillParentConstraint3 : ((ConstrainScope) -> Unit) {
    override fun invoke(constraintScope: ConstrainScope) {
        constraintScope.start.linkTo(constraintScope.parent.start)
        constraintScope.end.linkTo(constraintScope.parent.end)
        constraintScope.top.linkTo(constraintScope.parent.top)
        constraintScope.bottom.linkTo(constraintScope.parent.bottom)
    }
}
