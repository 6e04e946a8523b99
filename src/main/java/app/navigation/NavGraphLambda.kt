/*
 * Registers every destination of the app's navigation graph, each rendered by
 * ComposableRouteContent with its own index and the shared NavigationHelper.
 */
package app.navigation

import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import androidx.navigation.compose.navigation
import app.compose.NavigationHelper
import destination.SettingsDestination
import destination.StoreDestination
import evvino.ComposableRouteContent
import evvino.DailyRoute
import evvino.GalleryRoute
import evvino.LibraryRoute

/**
 * The app's routes: the three tabs under "home", then the screens they open.
 */
data class NavGraphLambda(private val navigationHelper: NavigationHelper) : (NavGraphBuilder) -> Unit {
    override fun invoke(builder: NavGraphBuilder) {
        // The tabs sit in a nested graph whose route is rootName; RatingPrompt checks a
        // destination's parent against that name to tell home from other screens.
        builder.navigation(startDestination = LibraryRoute.INSTANCE.path, route = LibraryRoute.INSTANCE.rootName) {
            composable(LibraryRoute.INSTANCE.path) { ComposableRouteContent(0, navigationHelper).invoke(this, it) }
            composable(DailyRoute.INSTANCE.path) { ComposableRouteContent(1, navigationHelper).invoke(this, it) }
            composable(GalleryRoute.INSTANCE.path) { ComposableRouteContent(2, navigationHelper).invoke(this, it) }
        }
        // These literal routes match ColoringPage and CompletedPage.
        builder.composable("color") { ComposableRouteContent(3, navigationHelper).invoke(this, it) }
        builder.composable("completed") { ComposableRouteContent(4, navigationHelper).invoke(this, it) }
        builder.composable(StoreDestination.route) { ComposableRouteContent(6, navigationHelper).invoke(this, it) }
        builder.composable(SettingsDestination.route) { ComposableRouteContent(5, navigationHelper).invoke(this, it) }
        // title and url are single path segments, which is why OpenLegalLink percent-encodes the
        // address before building this route.
        builder.composable("browser/{title}/{url}") { ComposableRouteContent(7, navigationHelper).invoke(this, it) }
    }
}
