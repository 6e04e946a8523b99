package app.coloring

import app.compose.NavigationHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

/**
 * Leaves the paint screen: stops painting, shows the quit page and pops back.
 */
class QuitPaintCoroutine(
    @JvmField val presenter: ColorDetailViewModel,
    @JvmField val host: NavigationHelper
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        presenter.handleIntent(SentinelKeys.captureSentinel)
        host.interstitialAd.activate("quit_paint")
        // The 50 ms wait happens only while zooming, after leaving paint and showing the quit
        // page, and before popping.
        if (presenter.isZooming) {
            delay(50L)
        }
        host.popIfNotRoot()
    }
}
