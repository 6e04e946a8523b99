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
import app.colors.SheetComposables
import app.colors.SheetParams
import app.colors.SheetEdge
import app.theme.AppColors
import com.melnelia.colorwinter.R

@Composable
fun ReplayDialog(showDialog: MutableState<Boolean>, onConfirmClick: () -> Unit) {
    if (showDialog.value) {
        // Remembered inside the if, so it is dropped when the dialog hides and starts true on
        // every reopen.
        val sheetVisible = remember { mutableStateOf(true) }

        SheetComposables.Sheet(
            modifier = Modifier
                .navigationBarsPadding()
                .padding(dimensionResource(R.dimen.delete_dialog_margin))
                .fillMaxWidth()
                .background(
                    AppColors.highlight,
                    RoundedCornerShape(dimensionResource(R.dimen.continue_dialog_round))
                ),
            visible = sheetVisible.value,
            params = SheetParams(SheetEdge.BOTTOM),
            onDismiss = { showDialog.value = false }
        ) {
            // The content gets the MutableState itself so it can turn the visible flag off.
            ReplayDialogContent(sheetVisible, onConfirmClick)
        }
    }
}
