/*
 * Holds the detail screen's state, which initialState fills with Loading, an empty list, zeros and
 * false.
 */
package app.coloring

import colordata.ColorGroupInfo
import mvi.UiState

data class ColorUiState(
    val colorState: LoadState,
    val colors: List<ColorGroupInfo>,
    val tipsNum: Int,
    val progress: Int,
    val enableGift: Boolean,
    val showGift: Boolean,
    val showZoom: Boolean,
    val updateColorGroup: Boolean,
) : UiState
