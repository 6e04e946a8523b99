/*
 * Captures every ColorTopBar argument, including the confirm, cancel, dismiss and bottom-bar
 * callbacks, and passes them through unchanged whenever the instance is invoked from a composable
 * context. It adds no state or logic of its own, so any changed value requires building a new
 * instance.
 */
package app.colordialog

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * 重组时以保存的参数重新调用 ColorTopBar
 */
internal class ExitDialogWrapper(
    private val modifier: Modifier,
    private val percent: Float,
    private val showCancel: Boolean,
    private val height: Float,
    private val colorRes: Int,
    private val onConfirm: () -> Unit,
    private val onCancel: () -> Unit,
    private val onDismiss: () -> Unit,
    private val showBottomBar: () -> Unit
) {
    @Composable
    operator fun invoke() {
        ColorTopBar(
            modifier = modifier,
            percent = percent,
            showCancel = showCancel,
            height = height,
            colorRes = colorRes,
            onConfirm = onConfirm,
            onCancel = onCancel,
            onDismiss = onDismiss,
            showBottomBar = showBottomBar
        )
    }
}
