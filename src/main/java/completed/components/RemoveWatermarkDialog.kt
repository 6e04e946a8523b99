/*
 * Shows the remove-watermark sheet only while the caller's flag is true. The content hides the
 * sheet through a local visible flag. Only the sheet's onDismiss clears the caller's flag, so the
 * dialog leaves composition once the sheet reports it is gone. A later opening then builds fresh
 * state.
 */
package completed.components

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import app.colors.SheetComposables
import app.colors.SheetParams
import app.colors.SheetEdge

/**
 * The remove-watermark dialog while [showDialog] holds: Watch closes it and runs [onWatchClick].
 */
@Composable
fun RemoveWatermarkDialog(showDialog: MutableState<Boolean>, onWatchClick: () -> Unit) {
    if (showDialog.value) {
        // Starts true on each opening; the content lowers it to hide the sheet.
        val visible = remember { mutableStateOf(true) }
        SheetComposables.Sheet(
            visible = visible.value,
            params = SheetParams(SheetEdge.CenterFade),
            onDismiss = { showDialog.value = false }
        ) {
            RemoveWatermarkDialogContent(visible, onWatchClick)
        }
    }
}
