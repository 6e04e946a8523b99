/*
 * Places an element a fixed dp offset below the parent's top, horizontally between a reference's
 * end and the parent's end.
 */
package app.daily.ui

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

class ConstrainTopOffsetStartEnd(private val startReference: ConstrainedLayoutReference, private val topOffset: Float) : ConstrainScope.() -> Unit {
    override fun invoke(scope: ConstrainScope) {
        with(scope) {
            // The offset counts from the parent's top edge, not from a sibling.
            top.linkTo(anchor = parent.top, margin = topOffset.dp)
            start.linkTo(anchor = startReference.end)
            end.linkTo(anchor = parent.end)
        }
    }
}
