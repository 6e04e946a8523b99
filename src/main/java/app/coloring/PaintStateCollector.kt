/*
 * Collects the view model's events for as long as the calling coroutine runs, passing each one to
 * a ColorEventCollector built from the screen's shared states. The scope argument is not used; the
 * collector instead receives the coroutineScope captured at construction, along with the list
 * state, gift dialog flag, timeout controller, selected color and UI state.
 */
package app.coloring

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import app.colordialog.TimeoutDialogController
import app.compose.NavigationHelper
import colordata.ColorGroupInfo
import kotlinx.coroutines.CoroutineScope

class PaintStateCollector(
    private val viewModel: ColorDetailViewModel,
    private val appState: NavigationHelper,
    private val showGiftDialog: MutableState<Boolean>,
    private val coroutineScope: CoroutineScope,
    private val listState: LazyListState,
    private val timeoutDialogController: MutableState<TimeoutDialogController>,
    private val selectedColor: MutableState<ColorGroupInfo?>,
    private val uiState: State<ColorUiState>,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.events.collect(
            ColorEventCollector(
                appState,
                showGiftDialog,
                coroutineScope,
                listState,
                timeoutDialogController,
                selectedColor,
                uiState,
            ),
        )
    }
}
