package app.colordetail

import mvi.UiIntent

/**
 * InProgressViewModel handles this by appending the next in-progress page through
 * LoadMoreInProgressSuspend.
 */
object LoadMoreInProgressIntent : UiIntent

/** InProgressViewModel loads the first in-progress page. */
object LoadIntent : UiIntent

/** ReplayViewModel loads the first finished page. */
object LoadFinishedIntent : UiIntent

/** ReplayViewModel appends the next finished page. */
object LoadMoreFinishedIntent : UiIntent
