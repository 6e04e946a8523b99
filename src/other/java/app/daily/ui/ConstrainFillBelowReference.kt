/*
 * Places an element below a reference and stretches it across the parent, inset by one side margin
 * on each side.
 */
package app.daily.ui

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

class ConstrainFillBelowReference(private val reference: ConstrainedLayoutReference, private val topMargin: Float, private val sideMargin: Float) : ConstrainScope.() -> Unit {
    override fun invoke(scope: ConstrainScope) {
        with(scope) {
            top.linkTo(anchor = reference.bottom, margin = topMargin.dp)
            start.linkTo(anchor = parent.start, margin = sideMargin.dp)
            end.linkTo(anchor = parent.end, margin = sideMargin.dp)
            // Without fillToConstraints the element keeps its own width and sits centered between
            // the anchors rather than stretching.
            width = Dimension.fillToConstraints
        }
    }
}
