/*
 * Constraint block that centers a composable horizontally in its parent and places its top edge
 * gap dp below the bottom of reference.
 */
package app.dialog

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

class BelowReferenceConstraintLambda(val reference: ConstrainedLayoutReference, val gap: Float) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        with(scope) {
            start.linkTo(parent.start)
            end.linkTo(parent.end)
            top.linkTo(reference.bottom, margin = gap.dp)
        }
    }
}
