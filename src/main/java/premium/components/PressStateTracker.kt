/*
 * Advances the shared press state one step per call: any non-Pressed value waits for a down,
 * Pressed waits for release or cancellation, then returns Idle.
 */
package premium.components

import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.gestures.waitForUpOrCancellation
import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import app.ui.click.PressState

internal class PressStateTracker(private val pressState: MutableState<PressState>) {
    suspend fun AwaitPointerEventScope.track() {
        if (pressState.value != PressState.Pressed) {
            // A down already consumed by another modifier still counts as a press.
            this.awaitFirstDown(requireUnconsumed = false)
            pressState.value = PressState.Pressed
        } else {
            waitForUpOrCancellation()
            pressState.value = PressState.Idle
        }
    }
}
