/*
 * Makes a constraint that centers a child horizontally and sets its top margin below titleRef's
 * bottom. The gift dialog's button column uses it.
 */
package app.colordialog

import androidx.compose.ui.unit.Dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

internal fun TitleBelowConstraint(titleRef: ConstrainedLayoutReference, margin: Dp): ConstrainScope.() -> Unit {
    return {
        start.linkTo(parent.start)
        end.linkTo(parent.end)
        top.linkTo(titleRef.bottom, margin)
    }
}
