package app.colors

import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.pointer.PointerInputScope
import app.ui.click.PressState

/**
 * Awaits pointer events and hands them to a [PressStateTracker] bound to [state].
 *
 * @param state The state handed to the tracker.
 */
suspend fun PointerInputScope.PointerInputCoroutine(state: MutableState<PressState>) {
    // Runs until the tracker's one press transition returns or the scope is cancelled.
    awaitPointerEventScope { with(PressStateTracker(state)) { trackPress() } }
}
