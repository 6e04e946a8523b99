package app.colors

import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.pointer.PointerInputScope

/**
 * Awaits pointer events and hands them to a [PressStateTracker] bound to [state].
 *
 * @param state The state handed to the tracker.
 */
suspend fun PointerInputScope.PointerInputCoroutine(state: MutableState<Boolean>) {
    // Runs until the tracker's block returns or the scope is cancelled.
    awaitPointerEventScope(PressStateTracker(state))
}
