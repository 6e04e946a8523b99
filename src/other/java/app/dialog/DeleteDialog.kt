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
import lambdas.StateLambdas
import sheet.BottomSheet
import app.colors.EmptyStateParams
import app.colors.SheetEdge
import app.theme.AppColors

@Composable
fun DeleteDialog(showDialog: MutableState<Boolean>, onConfirmClick: () -> Unit) {
    // When the flag is false the sheet leaves composition, and the remembered visibility flag is
    // dropped with it.
    if (showDialog.value) {
        // This starts false each time the dialog opens, so the sheet is first composed hidden.
        // Raising it is left to CompletedState, which receives this state.
        val coverPreloadAttempted = remember { mutableStateOf(false) }
        BottomSheet(
            modifier = Modifier
                .navigationBarsPadding()
                .padding(dimensionResource(id = R.dimen.delete_dialog_margin))
                .fillMaxWidth()
                .background(AppColors.highlight,shape = RoundedCornerShape(dimensionResource(id = R.dimen.continue_dialog_round))),
            visible = coverPreloadAttempted.value,
            params = EmptyStateParams(
                edge = SheetEdge.BOTTOM,
                cornerDp = 53
            ),
            onDismiss = remember(showDialog) { StateLambdas.create(showDialog,15) },
            content = CompletedState(coverPreloadAttempted,onConfirmClick)
        )
    }
}
