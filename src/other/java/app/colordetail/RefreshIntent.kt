package app.colordetail

/**
 * ReplayViewModel handles this by appending the next in-progress page through
 * ClearAndLoadListSuspend.
 */
object RefreshIntent : kotlin.jvm.internal.jrv2kym_2()
