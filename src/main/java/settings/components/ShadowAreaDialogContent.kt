/*
 * Builds the body of a dialog for choosing a ColorMode for shadow areas. The selection lives in
 * the caller-owned shadowAreas state, which SettingsHighlightedAreas edits directly, so a change
 * stays in that state even after the dialog closes. Both the close icon and the continue button
 * hide the dialog by setting dialogVisible to false, but only continue reports the chosen value
 * through onContinue.
 */
package settings.components

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import app.theme.AppColors
import app.theme.AppTypography
import app.colors.TextButton
import androidx.compose.ui.unit.sp
import app.ui.click.clickableScale
import app.colormode.ColorMode
import com.melnelia.colorwinter.R

@Composable
fun ShadowAreaDialogContent(
    dialogVisible: MutableState<Boolean>,
    shadowAreas: MutableState<ColorMode>,
    onContinue: (ColorMode) -> Unit
) {
    return Column(Modifier.fillMaxWidth(), horizontalAlignment = Alignment.CenterHorizontally) {
            // The icon aligns to the end edge, overriding the column's centering. Dismissing here
            // leaves shadowAreas holding whatever was picked, without calling onContinue.
            Icon(
                painter = painterResource(R.drawable.icon_close),
                modifier = Modifier
                            .align(Alignment.End)
                            .padding(dimensionResource(R.dimen.delete_dialog_icon_margin))
                            .size(dimensionResource(R.dimen.delete_dialog_icon_size))
                    .clickableScale { dialogVisible.value = false },
                tint = Color.Unspecified,
                contentDescription = null
            )

            // The font size takes a dp dimension and reuses its number as sp, so a 24dp resource
            // gives 24sp text that also follows the user's font scale.
            Text(
                text = stringResource(R.string.settings_highlighted_areas),
                style = TextStyle(
                    color = AppColors.textPrimary,
                    fontSize = dimensionResource(com.melnelia.framework.R.dimen.dp_24).value.sp,
                    fontWeight = FontWeight.Medium,
                    fontFamily = AppTypography.rubikFamily
                )
            )

            Spacer(modifier = Modifier.height(dimensionResource(R.dimen.highlight_dialog_title_bottom)))

            // Each pick writes straight into shadowAreas, which recomposes this content with the
            // new value as the current selection.
            SettingsHighlightedAreas(shadowAreas.value) { shadowAreas.value = it }

            Spacer(modifier = Modifier.height(dimensionResource(R.dimen.highlight_dialog_content_bottom)))

            TextButton(
                R.string.dialog_continue_button,
                {
                    // onContinue runs before the dialog hides, and it reads shadowAreas at click
                    // time, so it gets the latest pick rather than a value captured during
                    // composition.
                    onContinue(shadowAreas.value)
                    dialogVisible.value = false
                },
                Modifier.size(
                    dimensionResource(R.dimen.delete_dialog_button_width),
                    dimensionResource(R.dimen.delete_dialog_button_height)
                )
            )

            Spacer(modifier = Modifier.height(dimensionResource(R.dimen.highlight_dialog_button_bottom)))
        }
}
