/*
 * A suspend function object that sends the settings_page_display analytics event through
 * AnalyticsFacade when invoked.
 */
package app.settings.switches

import app.analytics.AnalyticsFacade
import kotlinx.coroutines.CoroutineScope

/**
 * Logs the settings page display event once per run.
 */
class SettingsDisplayTracker : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        AnalyticsFacade.trackSimpleEvent("settings_page_display")
    }
}
