/*
 * Builds a new ColorUiState from the current one by refreshing its colors from the view model's
 * filter of the holder. In mode 0 it also marks loading as succeeded, copies the holder's current
 * progress and decides whether the gift is enabled from the detail's attribute and stored
 * counters.
 */
package app.coloring

import colordata.ColorSetHolder
import products.AppConfig

class ColorStateUpdater(
    @JvmField val viewModel: ColorDetailViewModel,
    @JvmField val holder: ColorSetHolder,
    @JvmField val mode: Int,
) : (ColorUiState) -> ColorUiState {
    fun update(state: ColorUiState): ColorUiState {
        // Any mode other than 0 refreshes only colors, so enableGift, colorState and progress keep
        // whatever values the incoming state held.
        when (mode) {
            0 -> {
                val availableColors = viewModel.filterAvailableColors(holder)
                val currentProgress = holder.currentProgress()
                val colorDetail = viewModel.colorDetail

                // The gift is offered to players with enough painting history on an unfinished picture.
                val shouldGift = !AppConfig.suppressGift &&
                    !colorDetail.colorAttribute.receivedGift &&
                    colorDetail.colorAttribute.progress < 60 &&
                    ColorDataKey.instance.getInt("region_total_total_count", 0) >= 500 &&
                    ColorDataKey.instance.getInt("color_game_finished", 0) >= 3

                // copy leaves every field not named here unchanged from the incoming state.
                return state.copy(
                    enableGift = shouldGift,
                    colors = availableColors,
                    colorState = LoadState.Success,
                    progress = currentProgress,
                )
            }
            else -> {
                val availableColors = viewModel.filterAvailableColors(holder)
                return state.copy(colors = availableColors)
            }
        }
    }

    override fun invoke(p1: ColorUiState): ColorUiState = update(p1)
}
