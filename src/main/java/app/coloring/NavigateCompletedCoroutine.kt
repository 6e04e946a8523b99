/*
 * Sets hasShownCompleted before calling navigate, so anything reading the flag during navigation
 * already sees true. The half-second delay suspends the coroutine rather than blocking its thread.
 */
package app.coloring

import app.compose.NavigationHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import app.ui.effects.NavigationLambda

/**
 * Waits briefly, then opens the "completed" route.
 */
class NavigateCompletedCoroutine(
    @JvmField val host: NavigationHelper
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        delay(500L)
        host.hasShownCompleted = true
        host.navController.navigate("completed") { NavigationLambda.colorNavigation(this) }
    }
}
