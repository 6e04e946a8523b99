package premium.components

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope

/**
 * Usable directly as a constrainAs block. Offsets are read as dp, and end and bottom stay
 * unconstrained.
 */
class ParentEdgeConstraint(
    val horizontalOffset: Float,
    val verticalOffset: Float
) : (ConstrainScope) -> Unit {

    // Pins start and top to the parent's edges, offset by the given margins
    override fun invoke(scope: ConstrainScope) {
        scope.start.linkTo(
            anchor = scope.parent.start,
            margin = horizontalOffset.dp
        )

        scope.top.linkTo(
            anchor = scope.parent.top,
            margin = verticalOffset.dp
        )
    }
}
