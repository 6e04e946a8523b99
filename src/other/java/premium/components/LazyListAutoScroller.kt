package premium.components

import androidx.compose.foundation.gestures.scrollBy
import androidx.compose.foundation.lazy.LazyListState
import async.AsyncScopeReceiver
import async.delay
import asyncext.isActive

internal class LazyListAutoScroller(private val listState: LazyListState) {
    /** Scrolls the list by one pixel every 15 ms while the scope stays active. */
    suspend fun AsyncScopeReceiver.autoScroll() {
        while (isActive) {
            // Roughly 67 pixels per second (1000 / 15 steps of 1 px). This does not follow frame
            // timing.
            delay(15L)
            listState.scrollBy(1f)
        }
    }
}
