package app.coloring

import listutil.ListUtils

class ResultListUpdater(
    @JvmField val progress: Int,
) : (ColorUiState) -> ColorUiState {
    override fun invoke(uiState: ColorUiState): ColorUiState {
        val updatedList = ListUtils.copyOf(uiState.colors as Iterable<*>)
        // Flipping updateColorGroup makes each result differ from the input, even when colors and
        // progress repeat.
        return uiState.copy(
            updateColorGroup = !uiState.updateColorGroup,
            colors = updatedList,
            progress = progress,
        )
    }
}
