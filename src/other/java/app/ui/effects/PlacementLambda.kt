/*
 * Places the given measured child at the layout's top-left corner when run as a placement block.
 */
package app.ui.effects

import androidx.compose.ui.layout.Placeable
import kotlin.jvm.internal.Lambda

class PlacementLambda(private val placeable: Placeable) :
    Lambda<Unit>(1), (Placeable.PlacementScope) -> Unit {

    override fun invoke(p1: Placeable.PlacementScope) {
        p1.run {
            placeable.place(x = 0, y = 0)
        }
    }
}
