/*
 * Shows a bottom sheet for continuing with a given color: a row of replay, delete and close icons,
 * the color swatch, and a continue button. The caller's showDialog state controls whether anything
 * is shown. While it is true, three local flags record which icon was tapped. The close flag hides
 * the sheet, and the replay and delete flags go to ReplayDialog and DeleteDialog. Their callbacks
 * close this dialog or hide the sheet, then call the caller's handler.
 */
package app.dialog

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource

import com.melnelia.colorwinter.R
import com.melnelia.colorwinter.model.ColorDetailImpl

import app.colors.ColorSwatch
import app.colors.SheetComposables
import app.colors.SheetParams
import app.colors.SheetEdge
import app.colors.TextButton
import app.theme.SettingsItemDefaults
import app.ui.click.clickableScale

/**
 * colorDetail must be non-null whenever showDialog is true, because the swatch dereferences it
 * with !! and throws otherwise. Nothing is emitted while showDialog is false.
 */
@Composable
fun ContinueDialog(colorDetail: ColorDetailImpl?,
                   showDialog: MutableState<Boolean>,
                   onDeleteClick: () -> Unit,
                   onReplayClick: () -> Unit,
                   onConfirmClick: () -> Unit) {
    if (showDialog.value) {
        // These flags are remembered inside the if block, so they leave composition when
        // showDialog turns false and start again at false the next time the dialog opens.
        val closePressed = remember { mutableStateOf(false)  }
        val replayPressed = remember { mutableStateOf(false)  }
        val deletePressed = remember { mutableStateOf(false)  }
        // The sheet hides once closePressed is true; dismissing it only clears showDialog.
        SheetComposables.Sheet(modifier = Modifier
            .fillMaxWidth()
            .background(color = SettingsItemDefaults.AppColors.highlight, RoundedCornerShape(
                topStart = dimensionResource(R.dimen.continue_dialog_round),
                topEnd = dimensionResource(R.dimen.continue_dialog_round)))
            .navigationBarsPadding(),
            visible = !closePressed.value,
            params = SheetParams(SheetEdge.BOTTOM),
            onDismiss = {showDialog.value = false})
        {
            Column(modifier = Modifier.fillMaxWidth(),
                horizontalAlignment = Alignment.CenterHorizontally) {
                // The replay and delete icons both align to TopStart and differ only in start
                // padding, which places them side by side; close sits alone at TopEnd.
                Box(modifier = Modifier.fillMaxWidth()) {
                    // Each tap flips its flag rather than setting it to true, so two taps in a row
                    // return it to false; the delete and close icons work the same way.
                    Icon(painter = painterResource(R.drawable.icon_replay),
                        contentDescription = stringResource(R.string.dialog_replay_button),
                        modifier = Modifier
                            .align(Alignment.TopStart)
                            .padding(start = dimensionResource(R.dimen.continue_dialog_icon_margin),
                                top = dimensionResource(R.dimen.continue_dialog_icon_margin))
                            .size(dimensionResource(R.dimen.delete_dialog_icon_size))
                            .clickableScale { replayPressed.value = !replayPressed.value },
                        tint = Color.Unspecified)
                    Icon(painter = painterResource(R.drawable.icon_delete),
                        contentDescription = stringResource(R.string.dialog_delete_button),
                        modifier = Modifier
                            .align(Alignment.TopStart)
                            .padding(start = dimensionResource(R.dimen.continue_dialog_delete_start),
                                top = dimensionResource(R.dimen.continue_dialog_icon_margin))
                            .size(dimensionResource(R.dimen.delete_dialog_icon_size))
                            .clickableScale { deletePressed.value = !deletePressed.value },
                        tint = Color.Unspecified)
                    // No content description is given, so accessibility services get no label for
                    // the close icon.
                    Icon(painter = painterResource(R.drawable.icon_close),
                        contentDescription = null,
                        modifier = Modifier
                            .align(Alignment.TopEnd)
                            .padding(top = dimensionResource(R.dimen.continue_dialog_icon_margin), end = dimensionResource(R.dimen.continue_dialog_icon_margin))
                            .size(dimensionResource(R.dimen.delete_dialog_icon_size))
                            .clickableScale { closePressed.value = !closePressed.value },
                        tint = Color.Unspecified)
                }
                Spacer(Modifier.height(dimensionResource(R.dimen.continue_dialog_color_margin)))
                // The shadow and the onPrimary background use the same corner radius, so the
                // shadow follows the rounded outline of the swatch.
                ColorSwatch(colorDetail!!, modifier = Modifier
                        .shadow(elevation =
                            dimensionResource(R.dimen.continue_dialog_color_elevation),
                            shape = RoundedCornerShape(
                                dimensionResource(R.dimen.continue_dialog_color_round)
                            )
                        )
                        .background(
                            color = SettingsItemDefaults.AppColors.onPrimary,
                            shape = RoundedCornerShape(
                                dimensionResource(R.dimen.continue_dialog_color_round)
                            )
                        )
                        .size(dimensionResource(R.dimen.continue_dialog_color_size)))
                Spacer(Modifier.height(dimensionResource(R.dimen.continue_dialog_color_margin)))
                // Continue clears showDialog before calling onConfirmClick, so the handler runs
                // with the dialog already marked closed, and the whole block leaves composition on
                // the next recomposition.
                TextButton(R.string.dialog_continue_button,
                    onClick = { showDialog.value = false; onConfirmClick() },
                    modifier = Modifier.size(width = dimensionResource(R.dimen.continue_dialog_button_width),
                        height = dimensionResource(R.dimen.continue_dialog_button_height)))
                Spacer(Modifier.height(dimensionResource(R.dimen.continue_dialog_button_bottom)))
            }
        }
        // ReplayDialog receives the replay flag and a callback that closes this dialog through
        // showDialog before onReplayClick runs.
        ReplayDialog(replayPressed) { showDialog.value = false; onReplayClick() }
        // Delete hides only the sheet, by assigning closePressed true rather than toggling it, so
        // a repeated call cannot show the sheet again; showDialog is not changed here.
        DeleteDialog(deletePressed) { closePressed.value = true; onDeleteClick() }
    }
}
