package app.ui.click

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

class ClickCooldownEffect(
    private val delayMillis: Long,
    private val state: MutableState<Boolean>
) {

    // Releases the click lock once the delay has passed.
    suspend fun run() {
        // Only a locked (true) state waits out the delay; otherwise returns immediately.
        if (state.value) {
            delay(delayMillis)
            state.value = !state.value
        }
    }
}
