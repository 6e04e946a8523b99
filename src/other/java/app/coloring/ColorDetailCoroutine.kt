/*
 * Prefetches via CoroutineCache using the owner's picture and current progress; the owner's state
 * must be a ColorUiState.
 */
package app.coloring

import cache.CoroutineCache

class ColorDetailCoroutine(private val owner: ColorDetailViewModel) {
    suspend fun run() {
        val progress = (owner.uiState.value as ColorUiState).progress
        CoroutineCache.prefetch(progress, owner.colorDetail)
    }
}
