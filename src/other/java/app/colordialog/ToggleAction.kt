/*
 * A no-argument callable that flips a shared Boolean state.
 */
package app.colordialog

import androidx.compose.runtime.MutableState

class ToggleAction(
    val onToggle: (Boolean) -> Unit,
    val checked: MutableState<Boolean>,
    val index: Int
) : () -> Unit {
    override fun invoke() {
        // Every index flips before calling onToggle, so a state of false becomes true and onToggle
        // receives true.
        when (index) {
            0 -> {
                checked.value = !checked.value
                onToggle(checked.value)
            }

            else -> {
                checked.value = !checked.value
                onToggle(checked.value)
            }
        }
    }
}
