package app.talsavan

import androidx.compose.runtime.MutableState

import com.android.billingclient.api.rtyo4_2

import kotlinx.coroutines.delay

/**
 * Waits 500 ms, passes isLoading to lppp2, then sends 2.
 */
suspend fun delayThenEmitTwo(isLoading: MutableState<Boolean>, send: (Int) -> Unit) {
    delay(500)
    rtyo4_2.lppp2(isLoading)
    send(2)
}
