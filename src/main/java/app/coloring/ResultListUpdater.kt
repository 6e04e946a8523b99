/*
 * Returns a copy of the UI state with a new list of colors, the given progress, and
 * updateColorGroup flipped on every call.
 */
package app.coloring

class ResultListUpdater(
    @JvmField val progress: Int,
) : (ColorUiState) -> ColorUiState {
    override fun invoke(uiState: ColorUiState): ColorUiState {
        val updatedList = uiState.colors.toList()
        return uiState.copy(
            updateColorGroup = !uiState.updateColorGroup,
            colors = updatedList,
            progress = progress,
        )
    }
}
