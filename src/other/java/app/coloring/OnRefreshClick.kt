package app.coloring

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import app.compose.NavigationHelper
import completed.GapConstraint
import tasks.TaskLauncher

class OnRefreshClick(
    val host: NavigationHelper,
    val showZoom: MutableState<Boolean>,
    val viewModel: ColorDetailViewModel,
    val pending: MutableState<Boolean>,
    val scope: GapConstraint,
    val uiState: State<ColorState>
) : () -> Unit {
    override fun invoke() {
        // Order matters: a loading or failed screen is left first, an open zoom is closed next,
        // and only then is progress checked.
        if (uiState.value.loadState == LoadState.Loading || uiState.value.loadState == LoadState.Error) {
            host.popIfNotRoot()
        } else if (showZoom.value) {
            showZoom.value = false
        } else if (viewModel.totalCount.value.progress - viewModel.zoomStep < 5) {
            TaskLauncher.launch(scope, null, 0, CompletedTask(viewModel, host, null), 3)
        } else {
            pending.value = true
        }
    }
}
