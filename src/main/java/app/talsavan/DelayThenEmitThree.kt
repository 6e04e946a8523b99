package app.talsavan

import androidx.compose.runtime.MutableState

import kotlinx.coroutines.delay

/**
 * Waits 500 ms, clears isLoading, then sends 3.
 */
suspend fun delayThenEmitThree(isLoading: MutableState<Boolean>, send: (Int) -> Unit) {
    delay(500)
    isLoading.value = false
    send(3)
}
