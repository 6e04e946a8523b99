/*
 * Drives a shared MutableState of PressState from pointer input; each call of trackPress waits for
 * one half of a press and then updates the state.
 */
package app.colors

import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.gestures.waitForUpOrCancellation
import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import app.ui.click.PressState

class PressStateTracker(val pressState: MutableState<PressState>) {
    // Toggles between Pressed on the first down and Idle on up or cancellation.
    suspend fun AwaitPointerEventScope.trackPress() {
        // Any state other than Pressed waits for a down, even an already consumed one.
        if (pressState.value != PressState.Pressed) {
            awaitFirstDown(requireUnconsumed = false)
            pressState.value = PressState.Pressed
        } else {
            waitForUpOrCancellation()
            pressState.value = PressState.Idle
        }
    }
}
