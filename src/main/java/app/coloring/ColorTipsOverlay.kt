/*
 * Shows the tips animation; a click on it goes to HintClickAction with the host and the view
 * model.
 */
package app.coloring

import androidx.compose.runtime.Composable
import app.compose.NavigationHelper
import app.colordialog.ColorTipsAnim

// The tips animation of the color screen.
@Composable
fun ColorTipsOverlay(appState: NavigationHelper, viewModel: ColorDetailViewModel) {
    ColorTipsAnim(HintClickAction(appState, viewModel))
}
