/*
 * The colouring screen's back-press handler as a lambda object: depending on the state, it leaves
 * the screen, closes the settings, quits without asking, or asks first.
 */
package app.coloring

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import app.compose.NavigationHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class BackPressAction(
    val host: NavigationHelper,
    val showSettings: MutableState<Boolean>,
    val viewModel: ColorDetailViewModel,
    val showExitDialog: MutableState<Boolean>,
    val scope: CoroutineScope,
    val uiState: State<ColorUiState>
) : () -> Unit {
    override fun invoke() {
        // Order matters: a loading or failed screen is left first, an open settings panel is closed next,
        // and only then is progress checked.
        if (uiState.value.colorState == LoadState.Loading || uiState.value.colorState == LoadState.Error) {
            host.popIfNotRoot()
        } else if (showSettings.value) {
            showSettings.value = false
        } else if (viewModel.uiStateFlow.value.progress - viewModel.enterProgress < 5) {
            scope.launch(block = QuitPaintCoroutine(viewModel, host))
        } else {
            showExitDialog.value = true
        }
    }
}
