/*
 * Wraps a shown-flag, a float and a click handler so they can be passed along as one object and
 * composed later.
 */
package app.colordialog

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

/**
 * Re-invokes [DurationUtils.DurationDialog] with the captured arguments.
 */
internal class DialogContentUpdate(
    private val showDialog: MutableState<Boolean>,
    private val value: Float,
    private val onClick: () -> Unit
) {
    /**
     * Being composable, invoke can be called only from composition.
     */
    @Composable
    operator fun invoke() {
        DurationUtils.DurationDialog(
            showDialog,
            value,
            onClick
        )
    }
}
