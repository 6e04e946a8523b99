/*
 * Accumulates a new user's active time across app runs in two-minute steps and fires analytics
 * events as it crosses 20, 25 and 30 minutes. The running total is read from and written back to
 * preferences, and it is mirrored into ActiveTimeStore.
 */
package app.tasks

import app.analytics.AnalyticsFacade
import app.prefs.AppPreferences
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import stats.ActiveTimeStore

suspend fun trackActiveTime(scope: CoroutineScope) {
    val prefs = AppPreferences.store
    var counter = prefs.getLong("new_user_active_time", 0L)
    ActiveTimeStore.activeTimeMillis = counter

    var lastTimestamp = System.currentTimeMillis()
    val threshold30Min = 1_800_000L
    val threshold20Min = 1_200_000L
    val threshold25Min = 1_500_000L  // 25分钟

    // Returns at once if the stored total has already reached 30 minutes, so the events are never
    // sent again.
    if (!scope.isActive || ActiveTimeStore.activeTimeMillis >= threshold30Min) return

    delay(120_000) // 第一次延迟2分钟

    while (true) {
        val current = System.currentTimeMillis()
        // This adds wall-clock time since the previous step, and the first step includes the
        // initial two-minute wait.
        counter += (current - lastTimestamp)

        // For example, a stored 19 minutes becoming 21 sends the 20-minute events and stores 21,
        // so the next step (23) skips that branch. A jump from 19 straight to 26 sends only the
        // 25-minute event.
        when {
            ActiveTimeStore.activeTimeMillis < threshold20Min && counter in threshold20Min until threshold25Min -> {
                ActiveTimeStore.activeTimeMillis = counter
                AnalyticsFacade.trackSimpleEvent("activity_24h_duration_20min")
                AnalyticsFacade.trackSimpleEvent("day1_time_20min")
            }
            ActiveTimeStore.activeTimeMillis < threshold25Min && counter in threshold25Min until threshold30Min -> {
                ActiveTimeStore.activeTimeMillis = counter
                AnalyticsFacade.trackSimpleEvent("day1_time_25min")
            }
            counter >= threshold30Min -> {
                ActiveTimeStore.activeTimeMillis = counter
                AnalyticsFacade.trackSimpleEvent("day1_time_30min")
            }
        }

        // The total is saved on every step, even when no event fires.
        prefs.putLong("new_user_active_time", counter)
        lastTimestamp = current

        // The loop ends once the 30-minute branch has set the store.
        if (!scope.isActive || ActiveTimeStore.activeTimeMillis >= threshold30Min) break

        delay(120_000) // 每2分钟累积一次
    }
}
