/*
 * Reacts to the outcome of a paint load by updating shared TaskManager state, with every field
 * change made inside synchronized(TaskManager). On cancel it cancels the color's tasks. For a
 * Library source with a pending load report, it also resets the report state. On success it may
 * schedule a ColorDispatcher for the pending detail and, for a Library source, records the loaded
 * paint and the elapsed time; onStart and onFinish do nothing.
 */
package app.colors

import app.paint.PaintLoadListener
import app.surface.ColorDispatcher
import app.tasks.TaskManager
import com.melnelia.colorwinter.analysis.ColorSourceData
import com.melnelia.colorwinter.model.ColorDetailImpl

class PaintLoadCallback(
    val sourceData: ColorSourceData?,
    val detail: ColorDetailImpl,
    val pendingSource: ColorSourceData?,
    val pendingDetail: ColorDetailImpl,
) : PaintLoadListener {

    override fun onCancel() {
        // Nothing happens when sourceData is null; cancelForColor runs outside the lock, before
        // the report reset.
        sourceData?.let { source ->
            TaskManager.cancelForColor(detail, source)
            synchronized(TaskManager) {
                // A cancelled library load drops the pending load-time report.
                if (source.type == "Library" && TaskManager.pendingLoadReport) {
                    val manager = TaskManager
                    // Clears the sort order, both category sets and both flags together, so no
                    // partial report state from the cancelled load remains.
                    manager.sortOrder = ""
                    manager.expectedCategories.clear()
                    manager.loadedCategories.clear()
                    manager.loadComplete = false
                    manager.pendingLoadReport = false
                }
            }
        }
    }

    override fun onFinish() {}

    override fun onStart() {}

    override fun onSuccess() {
        // Uses pendingSource and pendingDetail rather than sourceData and detail; a null
        // pendingSource makes this a no-op.
        pendingSource?.let { source ->
            synchronized(TaskManager) {
                // The key is type followed by category, so type Library with category A gives
                // LibraryA; a key that differs from the stored categoryName clears pendingKeys
                // before being stored.
                val categoryKey = source.type + source.category
                if (categoryKey != TaskManager.categoryName) {
                    TaskManager.pendingKeys.clear()
                }
                TaskManager.categoryName = categoryKey
                if (!TaskManager.pendingKeys.contains(pendingDetail.paintId)) {
                    // Scheduled only when pendingKeys lacks this paintId, under the key plus
                    // paintId as name, with 0L and 6 as the remaining arguments.
                    TaskManager.schedule(
                        categoryKey + pendingDetail.paintId, 0L,
                        ColorDispatcher(2, pendingDetail, source), 6
                    )
                }
            }
            synchronized(TaskManager) {
                if (source.type == "Library" && TaskManager.pendingLoadReport) {
                    TaskManager.loadedCategories.add(pendingDetail.paintId)
                    // Elapsed time is now minus activeTimeMillis; reportLoadTime is called only
                    // while loadComplete is false.
                    TaskManager.loadDurationMillis =
                        System.currentTimeMillis() - TaskManager.activeTimeMillis
                    if (!TaskManager.loadComplete) {
                        TaskManager.reportLoadTime()
                    }
                }
            }
        }
    }
}
