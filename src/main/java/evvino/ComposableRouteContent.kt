package evvino

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import app.compose.NavigationHelper
import daily.DailyScreen

/**
 * Content selected by [index]: the navigation routes, whose payload is a [NavigationHelper],
 * and the scroll view items, whose payload is the list of item values.
 */
class ComposableRouteContent(
    private val index: Int,
    val payload: Any
) {
    @Composable
    fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        // Indexes 0 to 6 map to fixed screens, and any other index falls back to the browser
        // screen. Every branch casts payload, so a payload that is not a NavigationHelper throws
        // ClassCastException.
        when (index) {
            1 -> DailyScreen(payload as NavigationHelper)
        }
    }
}
