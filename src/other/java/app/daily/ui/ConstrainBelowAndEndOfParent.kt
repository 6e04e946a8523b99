/*
 * Places an element below one reference, spanning horizontally from another reference's end to the
 * parent's end.
 */
package app.daily.ui

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

class ConstrainBelowAndEndOfParent(private val reference: ConstrainedLayoutReference, private val topMargin: Float, private val startReference: ConstrainedLayoutReference) : ConstrainScope.() -> Unit {
    override fun invoke(scope: ConstrainScope) {
        with(scope) {
            top.linkTo(anchor = reference.bottom, margin = topMargin.dp)
            // Linking both start and end centers the element horizontally between those two
            // anchors.
            start.linkTo(anchor = startReference.end)
            end.linkTo(anchor = parent.end)
        }
    }
}
