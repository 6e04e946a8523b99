/*
 * Shows the colouring screen's exit sheet while showDialog is true. A local closed flag drives the
 * sheet's visibility, so the hide animation plays before showDialog is cleared.
 */
package app.hint

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import app.colordialog.ExitDialogContent
import app.colors.SheetComposables
import app.colors.SheetParams
import app.colors.SheetEdge

/**
 * The exit dialog of the colouring screen while [showDialog] is set: how far the picture is
 * coloured, Exit (which calls [onExit]) and Cancel; either closes it.
 */
@Composable
fun ColorExitDialog(showDialog: MutableState<Boolean>, progress: Int, onExit: () -> Unit) {
    // Returning early drops the remembered closed flag, so it starts as false again each time the
    // dialog opens.
    if (!showDialog.value) return
    // Exit and Cancel set it; the sheet then hides, and its end clears showDialog.
    val closed = remember { mutableStateOf(false) }
    SheetComposables.Sheet(
        visible = !closed.value,
        params = SheetParams(SheetEdge.CenterFade),
        onDismiss = { showDialog.value = false },
    ) {
        // The progress is passed as a Float. The call builds the content object and then invokes
        // it at once.
        ExitDialogContent(progress.toFloat(), closed, onExit, closed)()
    }
}
