/*
 * A constraint block that can go wherever a ConstrainScope lambda is expected.
 */
package app.colordialog

import androidx.compose.ui.unit.Dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

/**
 * Places the item above reference: its bottom sits offset dp above the reference's top, centered
 * horizontally.
 */
class AboveReferenceConstraint(
    val reference: ConstrainedLayoutReference,
    val offset: Float
) : ((ConstrainScope) -> Unit) {
    override fun invoke(constraintScope: ConstrainScope) {
        // Linking start and end to the parent's edges centres the item between them.
        constraintScope.start.linkTo(constraintScope.parent.start)
        constraintScope.end.linkTo(constraintScope.parent.end)
        // offset is a plain Float turned into Dp, so 8f means 8 dp.
        constraintScope.bottom.linkTo(reference.top, Dp(offset))
    }
}
