/*
 * Home tabs tied to their navigation routes, in the bottom bar's order.
 */
package chooser

import evvino.DailyRoute
import evvino.GalleryRoute
import evvino.LibraryRoute
import evvino.NavRoute

/** The home tabs, each with its route. */
enum class ChooserTab(val route: NavRoute) {
    Library(LibraryRoute.INSTANCE),
    Daily(DailyRoute.INSTANCE),
    MyGallery(GalleryRoute.INSTANCE),
}
