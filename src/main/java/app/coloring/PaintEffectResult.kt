/*
 * Undoes the paint screen's lifecycle effect on dispose by detaching the observer, cancelling both
 * timeout dialog jobs and closing the session timing in PaintSession. The time since startedAt is
 * added to the current detail's accumulated duration and then reported to analytics, with a
 * picture_completion event sent first when the picture is finished. The observer and timer state
 * are the ones ColorScreenLambda registered, and because PaintLifecycleObserver moves startedAt
 * forward on resume, pauses followed by a resume are not counted.
 */
package app.coloring

import android.os.Bundle
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.MutableState
import androidx.lifecycle.LifecycleOwner
import app.analytics.AnalyticsFacade
import app.colordialog.TimeoutDialogController
import kotlin.math.max
import tracking.PaintSession

class PaintEffectResult(
    @JvmField val owner: LifecycleOwner,
    @JvmField val observer: PaintLifecycleObserver,
    @JvmField val timerState: MutableState<*>,
) : DisposableEffectResult {
    override fun dispose() {
        owner.lifecycle.removeObserver(observer)
        val timeoutController = timerState.value as TimeoutDialogController
        timeoutController.timeoutJob?.cancel(null)
        timeoutController.timeoutJob = null
        timeoutController.pendingJob?.cancel(null)
        timeoutController.pendingJob = null
        // max stores a negative difference as 0, so the accumulated duration never shrinks.
        PaintSession.colorDuration = max(System.currentTimeMillis() - PaintSession.startedAt, 0L)
        val item = PaintSession.currentDetail
        // With no current detail, nothing is accumulated or reported.
        if (item != null) {
            item.colorAttribute.accumulateDuration(PaintSession.colorDuration)
            if (item.colorAttribute.finished) {
                val finishedItem = PaintSession.currentDetail
                if (finishedItem != null) {
                    val analytics = Bundle()
                    analytics.putString("id", finishedItem.paintId)
                    val totalDuration = finishedItem.colorAttribute.totalDuration
                    // Reported durations are capped at two hours.
                    val upperLimit = 7200000L
                    val safeDuration = if (totalDuration > upperLimit) upperLimit else totalDuration
                    analytics.putLong("total_duration", safeDuration)
                    analytics.putInt("img_number", ColorDataKey.instance.getInt("today_pic_press_count", 0))
                    AnalyticsFacade.trackEvent(analytics, "picture_completion")
                }
            }
            // This report is sent whether or not the picture is finished; total_duration carries
            // the capped total only when finished and is 0 otherwise. For example, an elapsed time
            // of 9,000,000 ms is reported as 7,200,000.
            val traceItem = PaintSession.currentDetail
            if (traceItem != null) {
                val report = Bundle()
                report.putString("id", traceItem.paintId)
                val elapsed = PaintSession.colorDuration
                val upperBound = 7200000L
                val clampedElapsed = if (elapsed > upperBound) upperBound else elapsed
                report.putLong("color_duration", clampedElapsed)
                report.putInt("tip_utilized", PaintSession.tipsUsed)
                report.putInt("skill_advancement", traceItem.colorAttribute.progress)
                // Reports the progress gained in this session, for example 45 now minus a
                // startProgress of 30 gives 15.
                report.putInt("progress_variation", traceItem.colorAttribute.progress - PaintSession.startProgress)
                val data = PaintSession.currentDetail!!
                report.putLong(
                    "total_duration",
                    if (data.colorAttribute.finished) {
                        if (traceItem.colorAttribute.totalDuration > 7200000L) 7200000L else traceItem.colorAttribute.totalDuration
                    } else {
                        0L
                    },
                )
                AnalyticsFacade.trackEvent(report, "color_duration")
            }
        }
    }
}
