/*
 * Holds one constraint lambda that links all four edges of a ConstraintLayout child to its parent,
 * making it fill the parent.
 */
package app.colordialog

import androidx.constraintlayout.compose.ConstrainScope

/**
 * Constraint lambda for filling parent bounds.
 */
internal object FillParentConstraint : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.apply {
            start.linkTo(parent.start)
            end.linkTo(parent.end)
            top.linkTo(parent.top)
            bottom.linkTo(parent.bottom)
        }
    }
}
