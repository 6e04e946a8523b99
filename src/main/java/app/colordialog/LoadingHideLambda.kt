package app.colordialog

import kotlinx.coroutines.delay

/**
 * Shows the dialog for [TimeoutDialogController.restartMillis], then hides it and restarts the timeout.
 */
suspend fun TimeoutDialogController.hideOnRestartTimeoutDialog() {
    // If the coroutine is cancelled during the delay, showDialog stays true and restartTimeout is
    // never called.
    showDialog.value = true
    delay(restartMillis)
    showDialog.value = false
    restartTimeout()
}
