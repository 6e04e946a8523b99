/*
 * Chooses the screen to compose for a navigation destination from an index fixed at construction.
 * Indexes 0 to 6 each map to one app screen. Any other index, including negatives, shows the
 * browser screen, which also reads a title and URL from the back stack entry. Every screen
 * receives the same payload.
 */
package evvino

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import app.browser.BrowserScreen
import app.colordetail.MyGalleryScreen
import app.compose.NavigationHelper
import app.coloring.ColorScreen
import app.library2.LibraryScreen
import app.premium.PremiumScreen
import app.settings.switches.SettingsScreen
import completed.CompletedScreen
import daily.DailyScreen

/**
 * Content selected by [index]: the navigation routes, whose payload is a [NavigationHelper].
 */
class ComposableRouteContent(
    private val index: Int,
    val payload: Any
) {
    /**
     * The scope parameter is not read. Only index, payload and the entry's arguments decide what
     * is shown.
     */
    @Composable
    fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        // Every branch casts payload, so a payload that is not a NavigationHelper throws
        // ClassCastException.
        when (index) {
            0 -> LibraryScreen(payload as NavigationHelper)
            1 -> DailyScreen(payload as NavigationHelper)
            2 -> MyGalleryScreen(payload as NavigationHelper)
            3 -> ColorScreen(payload as NavigationHelper)
            4 -> CompletedScreen(payload as NavigationHelper)
            5 -> SettingsScreen(payload as NavigationHelper)
            6 -> PremiumScreen(payload as NavigationHelper)
            else -> {
                // arguments may be null, for example when the route was opened without a bundle.
                val args = entry.arguments
                // A missing bundle or key falls back to an empty string. For example, index 9 with
                // no arguments calls BrowserScreen(helper, "", "").
                val title = args?.getString("title") ?: ""
                val url = args?.getString("url") ?: ""
                BrowserScreen(payload as NavigationHelper, title, url)
            }
        }
    }
}
