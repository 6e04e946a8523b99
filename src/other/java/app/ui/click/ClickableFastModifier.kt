/*
 * Builds a clickable modifier that ignores clicks while a Boolean lock is true. When delayMillis
 * is positive, a launched effect clears the lock once the delay passes.
 */
package app.ui.click

import androidx.compose.foundation.clickable
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import app.colors.PressCallback

class ClickableFastModifier(
    private val delayMillis: Long,
    private val enabled: Boolean,
    private val onClick: () -> Unit
) {

    @Composable
    operator fun invoke(modifier: Modifier): Modifier {
        // The lock starts out true when the modifier is disabled.
        var state = remember { mutableStateOf(!enabled) }

        if (delayMillis > 0) {
            // This effect is keyed on the lock, so each change restarts it; a true lock is cleared
            // after the delay, and a false lock leaves it as it is.
            LaunchedEffect(state.value) { ClickCooldownEffect(delayMillis, state).run() }
        }

        val mEnabled = enabled && !state.value

        return Modifier.clickable(enabled = mEnabled, onClick = PressCallback(delayMillis, onClick, state, 1))
    }
}
