/*
 * Pins a child to the parent's bottom edge, centered horizontally.
 */
package app.colordialog

import androidx.constraintlayout.compose.ConstrainScope

internal val BottomCenterConstraint: ConstrainScope.() -> Unit = {
    bottom.linkTo(parent.bottom)
    start.linkTo(parent.start)
    end.linkTo(parent.end)
}
