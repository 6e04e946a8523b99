package app.coloring

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.BottomNavigationKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerKt
import androidx.compose.runtime.State
import androidx.compose.runtime.internal.ComposableLambdaKt
import androidx.navigation.NavController
import app.colordialog.ColorLoading
import app.compose.NavigationHelper
import app.home.BottomNavIcon
import app.home.BottomNavItem
import app.home.BottomNavLabel
import app.theme.AppColors
import settings.components.ModifierMaterializer

// Kind 0: loading overlay of the color screen; any other kind: items of the bottom bar.
class MultiSlotLambda(
    val primary: Any,
    val secondary: Any,
    val tertiary: Any,
    val kind: Int,
) : ModifierMaterializer {
    /**
     * The three arguments arrive untyped and each branch casts them for its kind, so pairing a
     * kind with the wrong arguments throws ClassCastException.
     */
    override fun invoke(scope: Any, composer: Any, changed: Any): Any {
        if (kind == 0) {
            val currentComposer = composer as Composer
            val changedFlags = (changed as Number).toInt()
            // Trace start and end are paired inside each branch; keep them balanced if an early
            // return is ever added.
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(
                    322370014, changedFlags, -1,
                    "com.melnelia.colorwinter.color.ColorScreen.<anonymous> (ColorScreen.kt:358)",
                )
            }
            val host = primary as NavigationHelper
            val colorDetail = host.colorDetail
            // Without a color detail on the host nothing is drawn, but the trace below still
            // closes.
            if (colorDetail != null) {
                val state = secondary as State<*>
                val viewModel = tertiary as ColorDetailViewModel
                // The numeric kinds passed to HostAction and ViewModelAction pick their behaviour
                // and must match what those classes expect.
                ColorLoading(
                    colorDetail,
                    (state.value as ColorState).loadState,
                    HostAction(host, 0),
                    ViewModelAction(viewModel, 1),
                    ViewModelAction(viewModel, 2),
                    currentComposer,
                    0,
                )
            }
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd()
            }
        } else {
            val rowScope = scope as RowScope
            val currentComposer = composer as Composer
            val changedFlags = (changed as Number).toInt()
            // The scope itself is compared only when the caller left its change bits unset; 4 then
            // marks it changed and 2 unchanged.
            val dirty = if ((changedFlags and 0xe) == 0) {
                changedFlags or (if (currentComposer.changed(rowScope)) 4 else 2)
            } else {
                changedFlags
            }
            // The whole bar is skipped only when the flags report nothing changed and the composer
            // allows skipping.
            if ((dirty and 0x5b) == 18 && currentComposer.skipping) {
                currentComposer.skipToGroupEnd()
            } else {
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventStart(
                        1552332353, dirty, -1,
                        "com.melnelia.colorwinter.home.BottomBar.<anonymous> (BottomNav.kt:100)",
                    )
                }
                @Suppress("UNCHECKED_CAST")
                val items = primary as Array<BottomNavItem>
                val currentRoute = secondary as String
                val controller = tertiary as NavController
                for (item in items) {
                    // Selection is an exact string match on the route, so when the current route
                    // matches no item, none is highlighted.
                    val selected = currentRoute == item.route
                    val selectedColor = AppColors.primary
                    val unselectedColor = AppColors.outline
                    // Only the scope's change bits are forwarded from the caller; the other flags
                    // are fixed, so new arguments here also need their flags updated.
                    BottomNavigationKt.BottomNavigationItem_jY6E1Zs(
                        rowScope,
                        selected,
                        NavItemClick(item, currentRoute, controller, 4),
                        ComposableLambdaKt.composableLambda(
                            currentComposer, 1448130604, true,
                            BottomNavIcon(item, currentRoute),
                        ),
                        null,
                        false,
                        ComposableLambdaKt.composableLambda(
                            currentComposer, 8658825, true,
                            BottomNavLabel(0, item, currentRoute),
                        ),
                        false,
                        null,
                        selectedColor,
                        unselectedColor,
                        currentComposer,
                        (dirty and 0xe) or 0x30180c00,
                        6,
                        216,
                    )
                }
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventEnd()
                }
            }
        }
        return Unit
    }
}
