/*
 * Holds a 15-second timer job tied to a dialog flag. restartTimeout launches a fresh job on the
 * main thread unless AppConfig.skipTimeout is set.
 */
package app.colordialog

import androidx.compose.runtime.MutableState
import products.AppConfig
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class TimeoutDialogController(val showDialog: MutableState<Boolean>) {

    var timeoutJob: Job? = null

    var pendingJob: Job? = null

    val timeoutMillis: Long = 15 * 1000L

    val restartMillis: Long = timeoutMillis

    fun restartTimeout() {
        if (AppConfig.skipTimeout) return
        // Repeated calls replace the previous timer rather than stacking another.
        timeoutJob?.cancel()
        timeoutJob = CoroutineScope(Dispatchers.Main).launch {
            // 计时结束后显示弹窗
            JobRestartCoroutine(this@TimeoutDialogController).restart()
        }
    }
}
