/*
 * Collects an event source's flow, packaged as a suspend lambda on CoroutineScope so it can be
 * passed wherever such a block is launched. Each emitted event goes to an EventCollector built
 * from the four held objects.
 */
package app.dialog

import androidx.compose.runtime.MutableState
import events.EventSource
import grid.ComposableSlot
import kotlinx.coroutines.CoroutineScope
import app.compose.NavigationHelper
import app.ui.state.PageStateHolder

class CollectFlowSuspend(
    private val flowSource: EventSource,
    private val sourceHolder: PageStateHolder,
    private val pendingState: ComposableSlot,
    private val appState:NavigationHelper,
    private val showState: MutableState<Boolean>
) : suspend CoroutineScope.() -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // collect suspends here until the flow completes or the surrounding coroutine is
        // cancelled.
        flowSource.flow.collect(EventCollector(sourceHolder, pendingState,appState,showState))
    }
}
