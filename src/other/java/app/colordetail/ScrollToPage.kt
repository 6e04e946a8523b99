/*
 * Suspending call that animates a PagerState to its preset page.
 */
package app.colordetail

import androidx.compose.foundation.pager.PagerState

class ScrollToPage(
    private val state: PagerState,
    private val page: Int
) {
    suspend fun invoke() {
        state.animateScrollToPage(page)
    }
}
