package app.colordetail

import mvi.UiIntent

/**
 * InProgressViewModel handles this by appending the next in-progress page through
 * ClearAndLoadListSuspend.
 */
object RefreshIntent : UiIntent

/** InProgressViewModel loads the first in-progress page. */
object LoadIntent : UiIntent

/** ReplayViewModel loads the first finished page. */
object LoadStateIntent : UiIntent

/** ReplayViewModel appends the next finished page. */
object SubscribeIntent : UiIntent
