package app.hint

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import app.colordialog.ExitDialogContent
import app.colors.EmptyStateComposables
import app.colors.EmptyStateParams
import app.colors.SheetEdge

/**
 * The exit dialog of the colouring screen while [showDialog] is set: how far the picture is
 * coloured, Exit (which calls [onExit]) and Cancel; either closes it.
 */
@Composable
fun ColorHintEffect(showDialog: MutableState<Boolean>, progress: Int, onExit: () -> Unit) {
    if (!showDialog.value) return
    val sheetVisible = remember { mutableStateOf(true) }
    val closed = remember { mutableStateOf(false) }
    LaunchedEffect(closed.value) { if (closed.value) sheetVisible.value = false }
    EmptyStateComposables.Sheet(
        visible = sheetVisible.value,
        params = EmptyStateParams(SheetEdge.CenterFade),
        onDismiss = { showDialog.value = false },
    ) {
        ExitDialogContent(progress.toFloat(), closed, onExit, closed)()
    }
}
