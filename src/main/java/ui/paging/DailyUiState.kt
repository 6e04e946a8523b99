package ui.paging

import mvi.UiState

/**
 * May hold the same list instance that AppendToList keeps appending to.
 */
data class DailyUiState(val dataList: List<Any?>) : UiState
