/*
 * Waits, runs the action, then drops its own entry from TaskManager.jobs.
 */
package app.tasks

import kotlinx.coroutines.delay

// 延迟执行 + 自动清理
suspend fun delayedRemoval(delayMs: Long, action: () -> Unit, key: String) {
    delay(delayMs)
    action()
    TaskManager.jobs.remove(key)
}
