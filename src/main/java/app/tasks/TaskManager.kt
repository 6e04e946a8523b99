/*
 * Keeps keyed, delayed background jobs and holds shared state for reporting library load times.
 */
package app.tasks

import android.os.Bundle
import app.analytics.AnalyticsFacade
import com.melnelia.colorwinter.analysis.ColorSourceData
import com.melnelia.colorwinter.model.ColorDetailImpl
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers

object TaskManager {

    // ===== 后台 Job 管理 =====
    val jobs = mutableMapOf<String, Job>()
    val pendingKeys = mutableSetOf<String>()

    fun schedule(
        key: String,
        delayMs: Long = 1500,
        dispatcher: CoroutineDispatcher = Dispatchers.Default,
        action: () -> Unit
    ) {
        // Scheduling again under the same key cancels the earlier job, so only the latest action
        // runs.
        jobs[key]?.cancel()
        // Each call makes a new scope, so the jobs map is the only handle for cancelling the job.
        val scope = CoroutineScope(dispatcher)
        jobs[key] = scope.launch {
            delayedRemoval(delayMs, action, key)
        }
    }

    fun cancel(key: String) {
        jobs[key]?.cancel()
        jobs.remove(key)
    }


    // ===== 统计相关 =====
    val categorySet = linkedSetOf<String>()
    var activeTimeMillis: Long = 0L
    var loadDurationMillis: Long = 0L
    @Volatile
    var loadComplete: Boolean = false
    @Volatile
    var pendingLoadReport: Boolean = false
    var sortOrder: String = ""
    var categoryName: String = ""
    val expectedCategories = linkedSetOf<String>()
    val loadedCategories = linkedSetOf<String>()


    /**
     * Reports at most once per pending flag, and only when the loaded categories match the
     * expected categories exactly. A duration of 29999 ms is sent, while 30000 ms or more clears
     * the flag without sending.
     */
    fun reportLoadTime() {
        if (loadedCategories == expectedCategories && pendingLoadReport) {
            pendingLoadReport = false
            if (loadDurationMillis < 30000L) {
                val params = Bundle().apply { putLong("total_duration", loadDurationMillis) }
                params.putString("sort", sortOrder)
                AnalyticsFacade.trackEvent(params, "library_category_load_time")
            }
        }
    }

    // ===== 取消某颜色的异步任务 =====
    @Synchronized
    fun cancelForColor(colorDetail: ColorDetailImpl, colorSourceData: ColorSourceData) {
        // Source, category and paintId joined with no separator; this must match the key the job was
        // scheduled under.
        val key = colorSourceData.source + colorSourceData.category + colorDetail.paintId
        cancel(key)
    }


}
