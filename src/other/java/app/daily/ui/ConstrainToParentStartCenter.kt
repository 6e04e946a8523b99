/*
 * Pins an element to the parent's start with a dp margin, centered vertically.
 */
package app.daily.ui

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope

class ConstrainToParentStartCenter(private val startMargin: Float) : ConstrainScope.() -> Unit {
    override fun invoke(scope: ConstrainScope) {
        with(scope) {
            // Top and bottom both link to the parent, which centers the element vertically.
            top.linkTo(anchor = parent.top)
            bottom.linkTo(anchor = parent.bottom)
            start.linkTo(anchor = parent.start, margin = startMargin.dp)
        }
    }
}
