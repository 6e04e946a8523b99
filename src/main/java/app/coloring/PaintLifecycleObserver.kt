/*
 * Keeps the paint screen's timeout dialog and session clock in step with the host lifecycle.
 * Creation sends the start-paint intent and activates the interstitial ad. Pause cancels both
 * timeout jobs, hides the dialog and stamps pausedAt. Resume restarts the timeout and moves
 * startedAt forward by the paused gap.
 */
package app.coloring

import androidx.compose.runtime.MutableState
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.colordialog.TimeoutDialogController
import app.compose.NavigationHelper
import kotlin.math.max
import tracking.PaintSession

class PaintLifecycleObserver(
    @JvmField val timerState: MutableState<*>,
    @JvmField val host: NavigationHelper,
    @JvmField val viewModel: ColorDetailViewModel,
) : DefaultLifecycleObserver {
    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        viewModel.handleIntent(SentinelKeys.startPaint)
        host.interstitialAd.activate("enter_paint")
    }

    override fun onResume(owner: LifecycleOwner) {
        val timeoutController = timerState.value as TimeoutDialogController
        timeoutController.restartTimeout()
        // A pausedAt of 0 is treated as no recorded pause, so startedAt is left untouched in that
        // case.
        if (PaintSession.pausedAt != 0L) {
            // Shift the start forward by the time spent paused.
            PaintSession.startedAt = PaintSession.startedAt + max(
                System.currentTimeMillis() - PaintSession.pausedAt,
                0L,
            )
        }
    }

    override fun onPause(owner: LifecycleOwner) {
        val timeoutController = timerState.value as TimeoutDialogController
        timeoutController.timeoutJob?.cancel(null)
        timeoutController.timeoutJob = null
        timeoutController.pendingJob?.cancel(null)
        timeoutController.pendingJob = null
        timeoutController.showDialog.value = false
        PaintSession.pausedAt = System.currentTimeMillis()
    }
}
