/*
 * Builds a ConstraintLayout constraint that centers a child horizontally and sets its top
 * topMargin below the bottom of titleRef.
 */
package app.colordialog

import androidx.compose.ui.unit.Dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

internal fun BelowReferenceConstraint(
    titleRef: ConstrainedLayoutReference,
    topMargin: Dp,
): ConstrainScope.() -> Unit {
    return {
        start.linkTo(parent.start)
        end.linkTo(parent.end)
        top.linkTo(titleRef.bottom, topMargin)
    }
}
