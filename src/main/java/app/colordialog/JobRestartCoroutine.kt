/*
 * Waits the owner's timeoutMillis, then cancels the owner's pending job and replaces it with a
 * main-dispatcher job that calls hideOnRestartTimeoutDialog.
 */
package app.colordialog

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * 延迟后取消旧任务并重新启动
 */
internal class JobRestartCoroutine(
    private val owner: TimeoutDialogController
) {
    suspend fun restart() {
        delay(owner.timeoutMillis)
        owner.pendingJob?.cancel()
        owner.pendingJob = CoroutineScope(Dispatchers.Main).launch(
            block = { owner.hideOnRestartTimeoutDialog() }
        )
    }
}
