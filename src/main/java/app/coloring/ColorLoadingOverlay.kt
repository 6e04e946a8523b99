/*
 * Shows the picture's loading screen with its load state and three actions: one navigation action
 * and two that go to the view model.
 */
package app.coloring

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import app.colordialog.ColorLoading
import app.compose.NavigationHelper

// The loading overlay of the color screen.
@Composable
fun ColorLoadingOverlay(
    appState: NavigationHelper,
    uiState: State<ColorUiState>,
    viewModel: ColorDetailViewModel,
) {
    // The detail comes from the navigation host, not from the view model.
    val colorDetail = appState.colorDetail
    // Without a color detail on the host nothing is drawn.
    if (colorDetail != null) {
        // The numeric kinds passed to NavigationAction and EventDispatchAction pick their
        // behaviour and must match what those classes expect.
        ColorLoading(
            colorDetail,
            uiState.value.colorState,
            NavigationAction(appState, 0),
            EventDispatchAction(viewModel, 1),
            EventDispatchAction(viewModel, 2),
        )
    }
}
