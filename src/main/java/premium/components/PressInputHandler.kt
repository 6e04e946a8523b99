/*
 * Opens one pointer-event scope per pointerInput run and lets PressStateTracker advance the press
 * state once inside it.
 */
package premium.components

import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.pointer.PointerInputScope
import app.ui.click.PressState

internal class PressInputHandler(private val pressState: MutableState<PressState>) {
    suspend fun PointerInputScope.handle() {
        awaitPointerEventScope {
            with(PressStateTracker(pressState)) {
                track()
            }
        }
    }
}
