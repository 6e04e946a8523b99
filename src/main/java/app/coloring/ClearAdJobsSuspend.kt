/*
 * Can serve as a coroutine block: it takes a scope, ignores it, and never suspends. The flag and
 * the controller are Compose state, so each run reads their current values.
 */
package app.coloring

import androidx.compose.runtime.MutableState
import app.colordialog.TimeoutDialogController
import kotlinx.coroutines.CoroutineScope

/**
 * Reacts to the shared flag: when it is set, it clears both controller jobs and hides the dialog;
 * when it is clear, it restarts the timeout.
 */
class ClearAdJobsSuspend(
    private val dialogShown: MutableState<Boolean>,
    private val controller: MutableState<TimeoutDialogController>,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // While the flag is set, stop both jobs and hide the dialog; otherwise restart the timeout.
        if (dialogShown.value) {
            val timeoutController = controller.value
            // cancel(null) cancels with the default cause.
            timeoutController.timeoutJob?.cancel(null)
            // After the cancel, the field is cleared so later checks see no job rather than a
            // cancelled one.
            timeoutController.timeoutJob = null
            timeoutController.pendingJob?.cancel(null)
            timeoutController.pendingJob = null
            // The dialog is hidden only after both jobs are cancelled, so neither is left running
            // to show it again.
            timeoutController.showDialog.value = false
        } else {
            controller.value.restartTimeout()
        }
    }
}
