/*
 * Returns a copy of a ColorUiState whose enableGift equals the fixed enabled value.
 */
package app.coloring

class UiStateUpdater(
    val enabled: Boolean
) : (ColorUiState) -> ColorUiState {
    override fun invoke(state: ColorUiState): ColorUiState = state.copy(enableGift = enabled)
}
