/*
 * Wraps a MutableState as a no-argument callback. Kind 6 returns the current value of the
 * ValueSourceImpl held in the state; every other kind writes a Boolean and returns Unit.
 */
package app.coloring

import androidx.compose.runtime.MutableState
import app.source.ValueSourceImpl

class FlagSetterLambda(
    val flag: MutableState<Any?>,
    val kind: Int,
) : () -> Any? {
    override fun invoke(): Any? {
        when (kind) {
            // Kind 6 reads the held value instead of setting the flag
            6 -> return (flag.value as ValueSourceImpl).current()
            else -> applyFlag()
        }
        return Unit
    }

    fun applyFlag() {
        when (kind) {
            // Only these kinds write false. All others write true, including 6 when applyFlag is
            // called directly.
            1, 2, 4, 9, 11, 15, 17, 19, 21 -> flag.value = false
            else -> flag.value = true
        }
    }
}
