/*
 * Maps a fixed index to one navigation step on the host. Indexes 0, 1, 4 and 5, and any unlisted
 * value, pop the back stack when not at the root. Indexes 2 and 3 open the coloring page, and 6
 * opens the store.
 */
package app.coloring

import app.analytics.AnalyticsFacade
import android.os.Bundle
import app.compose.NavigationHelper
import app.main.ColoringPage
import destination.StoreDestination
import kotlin.jvm.internal.Lambda
import app.prefs.AppPreferences

class NavigationAction(
    @JvmField val host: NavigationHelper,
    @JvmField val index: Int
) : Lambda<Unit>(0), () -> Unit {

    override fun invoke() {
        when (index) {
            0, 1 -> {
                host.popIfNotRoot()
            }

            2, 3 -> host.navigateTo(ColoringPage)

            4, 5 -> {
                host.popIfNotRoot()
            }

            6 -> {
                host.navigateTo(StoreDestination)
                // This uses the same counter and event as the store entry from the hint tap, but
                // with the origin set to setting.
                val sp = AppPreferences.store
                sp.putInt(
                    "winter_color_into_store_count",
                    sp.getInt(
                        "winter_color_into_store_count",
                        0
                    ) + 1
                )
                val bundle = Bundle()
                bundle.putInt("source", 1)
                bundle.putString("origin", "setting")
                AnalyticsFacade.trackEvent(bundle, "payment_page_display")
            }

            else -> host.popIfNotRoot()
        }
    }
}
