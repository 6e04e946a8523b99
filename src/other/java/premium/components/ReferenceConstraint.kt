/*
 * Places an element after the reference's end, bounded by the parent's end, and centres it
 * vertically on the reference by linking to both its top and bottom edges.
 */
package premium.components

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import kotlin.jvm.functions.Function1

internal class ReferenceConstraint(private val reference: ConstrainedLayoutReference) :
    Function1<ConstrainScope, Unit> {
    override fun invoke(scope: ConstrainScope) {
        scope.start.linkTo(anchor = reference.end)
        scope.end.linkTo(anchor = scope.parent.end)
        scope.top.linkTo(anchor = reference.top)
        scope.bottom.linkTo(anchor = reference.bottom)
    }

}
