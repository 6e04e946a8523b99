package evvino

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import app.browser.BrowserScreen
import app.compose.NavigationHelper
import app.coloring.ColorScreen
import app.library2.LibraryScreen
import app.premium.PremiumScreen
import app.settings.switches.SettingsScreen
import com.android.billingclient.api.rtyo4_2
import completed.CompletedScreen
import daily.DailyScreen
import premium.components.ScrollItem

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
            0 -> LibraryScreen(payload as NavigationHelper)
            1 -> DailyScreen(payload as NavigationHelper)
            2 -> rtyo4_2.k0cvziv(payload as NavigationHelper)
            3 -> ColorScreen(payload as NavigationHelper)
            4 -> CompletedScreen(payload as NavigationHelper)
            5 -> SettingsScreen(payload as NavigationHelper)
            6 -> PremiumScreen(payload as NavigationHelper)
            else -> {
                // Missing arguments, title or url become empty strings rather than null.
                val args = entry.arguments
                val title = args?.getString("title") ?: ""
                val url = args?.getString("url") ?: ""
                BrowserScreen(payload as NavigationHelper, title, url)
            }
        }
    }

    @Composable
    fun invoke(scope: LazyItemScope, itemIndex: Int) {
        // Payload must be a non-empty list of Numbers, because an empty list makes the modulo
        // throw ArithmeticException. With 3 values, itemIndex 7 shows values[1].
        val values = payload as List<*>
        // Wraps around the list of values
        ScrollItem((values[itemIndex % values.size] as Number).toInt())
    }
}
