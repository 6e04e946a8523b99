/*
 * Handles the result of a review-info request. On success it starts the in-app review flow with
 * the stored manager and activity, then records an analytics event. On failure, or on any thrown
 * exception, it reports to the failure logger and records the same event with a different value.
 * An instance is registered as the completion listener of the request task, so onComplete runs
 * when that task finishes.
 */
package app.talsavan

import android.os.Bundle

import androidx.core.app.ComponentActivity

import app.analytics.AnalyticsFacade
import app.logging.ReviewFailureLogger

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManager

// Launches the in-app review flow once the review info request completes and logs the outcome.
class ReviewFlowListener(
    private val reviewManager: ReviewManager,
    private val activity: ComponentActivity
) : OnCompleteListener<ReviewInfo> {

    override fun onComplete(task: Task<ReviewInfo>) {
        try {
            // isSuccessful is checked first because getResult on a failed task throws; the catch
            // below still covers that case and any other exception.
            if (task.isSuccessful) {
                val reviewInfo: ReviewInfo = task.getResult()
                // The event below is recorded as soon as this launch call returns, not when the
                // flow finishes, so save_action 1 marks a started launch, not a finished review.
                val flow = reviewManager.launchReviewFlow(activity, reviewInfo)
                flow.addOnCompleteListener { }
                // A failure of the launched flow only reaches the logger; it arrives later and
                // does not change the event already recorded.
                flow.addOnFailureListener { ReviewFailureLogger.reportFailure() }
                // All three bundles carry the same keys and values except save_action, which is 1
                // on this path and 2 on the failure and exception paths.
                AnalyticsFacade.trackEvent(Bundle().apply {
                    putString("button_interaction", "click")
                    putInt("save_action", 1)
                    putInt("grade_assignment", 5)
                    putString("style_preference", "score_guide")
                }, "assistance_rating_popup")
            } else {
                ReviewFailureLogger.reportFailure()
                AnalyticsFacade.trackEvent(Bundle().apply {
                    putString("button_interaction", "click")
                    putInt("save_action", 2)
                    putInt("grade_assignment", 5)
                    putString("style_preference", "score_guide")
                }, "assistance_rating_popup")
            }
        } catch (e: Exception) {
            // Any exception from the success branch lands here. That includes one thrown by
            // trackEvent after the flow was launched, in which case a save_action 2 event follows
            // the launch.
            ReviewFailureLogger.reportFailure()
            AnalyticsFacade.trackEvent(Bundle().apply {
                putString("button_interaction", "click")
                putInt("save_action", 2)
                putInt("grade_assignment", 5)
                putString("style_preference", "score_guide")
            }, "assistance_rating_popup")
        }
    }
}
