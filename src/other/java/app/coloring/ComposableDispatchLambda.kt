/*
 * Replays a composable call when Compose invokes it again. kind picks the screen or component,
 * captured and extra are cast to that target's two leading parameters, and the Composer is passed
 * through. The Int passed to invoke is ignored: changedFlags, with bit 0x1 set, goes through
 * updateChangedFlags, and defaultFlags is passed unchanged. If kind and the stored argument types
 * don't match, the cast throws ClassCastException at invoke time.
 */
package app.coloring

import androidx.compose.runtime.Composer
import androidx.compose.runtime.RecomposeScopeImplKt
import androidx.compose.ui.Modifier
import app.colordialog.ColorSettings
import app.colordialog.ColorTopBar
import app.components.ScreenContainer
import app.compose.NavigationHelper
import app.daily.DailyScreen
import ui.paging.DailyViewModel
import app.daily.ui.DailyTitle
import app.library.LibraryScreen
import app.library2.BaseViewModel
import app.main.MainScreen
import app.main.MainViewModel
import app.premium.PremiumScreen
import app.premium.PremiumViewModel
import app.settings.switches.ColorSettingsViewModel
import app.settings.switches.SettingsScreen
import settings.components.ModifierMaterializer

// Recomposes one of several composables with the arguments it captured.
class ComposableDispatchLambda(
    val changedFlags: Int,
    val defaultFlags: Int,
    val kind: Int,
    val captured: Any,
    val extra: Any,
) : (Composer, Int) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Composer, p2: Int) {
        // Kinds 0 to 8 each map to one target, and any other value, negatives included, falls to
        // ScreenContainer. Kind 5 reverses the usual order: captured is the DailyTitle string and
        // extra is its Modifier.
        when (kind) {
            // OR-ing with 0x1 forces bit 0 on before the update call, so changedFlags 6 is handed
            // to updateChangedFlags as 7.
            0 -> ColorScreen(
                captured as NavigationHelper, extra as ColorDetailViewModel, p1,
                RecomposeScopeImplKt.updateChangedFlags(changedFlags or 0x1), defaultFlags,
            )
            1 -> ColorSettings(
                captured as Modifier, extra as ColorSettingsViewModel, p1,
                RecomposeScopeImplKt.updateChangedFlags(changedFlags or 0x1), defaultFlags,
            )
            // Because of erasure the cast only checks for a no-argument function, so a lambda that
            // returns something other than Unit is not rejected here.
            2 -> ColorTopBar(
                captured as Modifier, extra as () -> Unit, p1,
                RecomposeScopeImplKt.updateChangedFlags(changedFlags or 0x1), defaultFlags,
            )
            3 -> PremiumScreen(
                captured as NavigationHelper, extra as PremiumViewModel, p1,
                RecomposeScopeImplKt.updateChangedFlags(changedFlags or 0x1), defaultFlags,
            )
            4 -> DailyScreen(
                captured as NavigationHelper, extra as DailyViewModel, p1,
                RecomposeScopeImplKt.updateChangedFlags(changedFlags or 0x1), defaultFlags,
            )
            5 -> DailyTitle(
                captured as String, extra as Modifier, p1,
                RecomposeScopeImplKt.updateChangedFlags(changedFlags or 0x1), defaultFlags,
            )
            6 -> LibraryScreen(
                captured as NavigationHelper, extra as BaseViewModel, p1,
                RecomposeScopeImplKt.updateChangedFlags(changedFlags or 0x1), defaultFlags,
            )
            7 -> MainScreen(
                captured as NavigationHelper, extra as MainViewModel, p1,
                RecomposeScopeImplKt.updateChangedFlags(changedFlags or 0x1), defaultFlags,
            )
            8 -> SettingsScreen(
                captured as NavigationHelper, extra as ColorSettingsViewModel, p1,
                RecomposeScopeImplKt.updateChangedFlags(changedFlags or 0x1), defaultFlags,
            )
            else -> ScreenContainer(
                captured as Modifier, extra as ModifierMaterializer, p1,
                RecomposeScopeImplKt.updateChangedFlags(changedFlags or 0x1), defaultFlags,
            )
        }
    }
}
