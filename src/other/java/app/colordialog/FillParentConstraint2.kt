/*
 * Links a child to all four parent edges, which centers a wrap-sized child both horizontally and
 * vertically.
 */
package app.colordialog

import androidx.constraintlayout.compose.ConstrainScope

internal val FillParentConstraint: ConstrainScope.() -> Unit = {
    start.linkTo(parent.start)
    end.linkTo(parent.end)
    top.linkTo(parent.top)
    bottom.linkTo(parent.bottom)
}
