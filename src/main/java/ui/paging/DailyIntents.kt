package ui.paging

import mvi.UiIntent

/** Loads the first page of the daily list. */
object LoadFirstPageIntent : UiIntent

/** Loads the next page of the daily list. */
object LoadMoreIntent : UiIntent

/** The first page is loading. */
object DailyLoading : LoadState()
