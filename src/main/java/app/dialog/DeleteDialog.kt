/*
 * Shows a delete confirmation sheet at the bottom edge while the caller's boolean state is true.
 * It reuses the replay dialog content with delete-specific title, message and button strings.
 * Dismissing the sheet writes false back to that state, so the next recomposition drops the whole
 * sheet.
 */
package app.dialog

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import com.melnelia.colorwinter.R
import app.colors.SheetComposables
import app.colors.SheetParams
import app.colors.SheetEdge
import app.theme.AppColors

/**
 * Does nothing while showDialog is false, and clears it through the sheet's dismiss callback, so
 * the caller only raises it.
 */
@Composable
fun DeleteDialog(showDialog: MutableState<Boolean>, onConfirmClick: () -> Unit) {
    if (showDialog.value) {
        // This starts true each time the dialog opens; DeleteDialogContent, which receives this state,
        // lowers it to hide the sheet.
        val sheetVisible = remember { mutableStateOf(true) }
        // The sheet shows or hides by sheetVisible. Remembering the dismiss lambda keyed on
        // showDialog keeps one instance across recompositions while the same state object is
        // passed.
        SheetComposables.Sheet(
            modifier = Modifier
                .navigationBarsPadding()
                .padding(dimensionResource(id = R.dimen.delete_dialog_margin))
                .fillMaxWidth()
                .background(AppColors.highlight,shape = RoundedCornerShape(dimensionResource(id = R.dimen.continue_dialog_round))),
            visible = sheetVisible.value,
            params = SheetParams(
                edge = SheetEdge.BOTTOM
            ),
            onDismiss = remember(showDialog) { { showDialog.value = false } },
            content = { DeleteDialogContent(sheetVisible,onConfirmClick) }
        )
    }
}

/**
 * The delete confirmation: the replay content with the delete texts.
 */
@Composable
fun DeleteDialogContent(state: MutableState<Boolean>, onConfirmClick: () -> Unit) {
    // The sheet state and onConfirmClick go through unchanged; only the three string resource ids
    // differ from the replay texts.
    ReplayDialogContent(state, onConfirmClick, R.string.dialog_delete_title, R.string.dialog_delete_content, R.string.dialog_delete_button)
}
