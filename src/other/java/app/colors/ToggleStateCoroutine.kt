package app.colors

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

/**
 * Toggles the boolean value of a [MutableState] after a specified delay, but only if its current value is true.
 *
 * @param delayMillis The time to wait in milliseconds before toggling the state.
 * @param state A mutable state holding a boolean value.
 */
suspend fun ToggleStateCoroutine(delayMillis: Long, state: MutableState<Boolean>) {
    // A false value returns at once without waiting.
    if (state.value) {
        delay(delayMillis)
        // Turns the true value off; a flip to false meanwhile stays false.
        state.value = false
    }
}
