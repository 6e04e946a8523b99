/*
 * Callable that writes a Boolean state by mode and then runs callback. Modes 1, 2, 5, 6 and 7 set
 * true, and every other mode sets false.
 */
package app.colordialog

import androidx.compose.runtime.MutableState

/** 按 mode 设置状态后执行回调。 */
class StateSetterAction(
    private val state: MutableState<Boolean>,
    private val callback: () -> Unit,
    private val mode: Int
) : () -> Unit {

    /**
     * Same object, with callback taken first.
     */
    constructor(callback: () -> Unit, state: MutableState<Boolean>, mode: Int) : this(state, callback, mode)

    override fun invoke() {
        when (mode) {
            0 -> { state.value = false; callback() }
            1, 2, 5, 6, 7 -> { state.value = true; callback() }
            3, 4 -> { state.value = false; callback() }
            else -> { state.value = false; callback() }
        }
    }
}
