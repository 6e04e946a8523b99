/*
 * Centres an element horizontally in its parent and pins its bottom to the parent's bottom, the
 * Float margin taken as dp, so 16f gives 16.dp.
 */
package premium.components

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import kotlin.jvm.functions.Function1

internal class BottomConstraint(private val margin: Float) : Function1<ConstrainScope, Unit> {
    override fun invoke(scope: ConstrainScope) {
        scope.start.linkTo(anchor = scope.parent.start)
        scope.end.linkTo(anchor = scope.parent.end)
        scope.bottom.linkTo(anchor = scope.parent.bottom, margin = margin.dp)
    }

}
