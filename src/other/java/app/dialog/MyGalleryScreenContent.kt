/*
 * Holds a navController, an inProgress flag and change flags, and when invoked with a Composer it
 * renders EmptyScreen with them.
 */
package app.dialog

import androidx.compose.runtime.Composer
import androidx.compose.runtime.RecomposeScopeImplKt
import androidx.navigation.NavController
import kotlin.jvm.internal.Lambda
import kotlin.jvm.functions.Function2

class MyGalleryScreenContent(
    private val navController: NavController,
    private val inProgress: Boolean,
    private val changedFlags: Int,
) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {
    override fun invoke(
        composer: Composer,
        int: Int
    ) {
        // The lowest bit is set before updateChangedFlags adjusts the flags; for example, 4
        // becomes 5.
        val changed = RecomposeScopeImplKt.updateChangedFlags(changedFlags or 1)
        EmptyScreen(navController, inProgress, composer, changed)
    }
}
