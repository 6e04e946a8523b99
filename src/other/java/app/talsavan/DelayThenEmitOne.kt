package app.talsavan

import androidx.compose.runtime.MutableState

import com.android.billingclient.api.rtyo4_2

import kotlinx.coroutines.delay

/**
 * Waits 500 ms, passes isLoading to lppp2, then sends 1.
 */
suspend fun delayThenEmitOne(isLoading: MutableState<Boolean>, send: (Int) -> Unit) {
    delay(500)
    rtyo4_2.lppp2(isLoading)
    send(1)
}
