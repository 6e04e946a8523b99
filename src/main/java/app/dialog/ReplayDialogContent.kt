/*
 * Lays out a dialog body as a centred column with an end-aligned close icon, a title, body text
 * and a fixed-size button, separated by spacers whose heights come from dimensions. Both tappable
 * elements write false to the caller's boolean state. The button runs onReplay before it clears
 * that state. The three texts are passed as string resource ids, so the same layout can show other
 * wording.
 */
package app.dialog

import androidx.annotation.StringRes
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
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import app.colors.TextButton
import app.theme.AppColors
import app.theme.AppTypography
import app.ui.click.clickableScale
import com.melnelia.colorwinter.R
import com.melnelia.framework.R as FrameworkR

/**
 * The caller owns state. The close icon and the replay button both dismiss the dialog by setting
 * it to false; nothing here sets it to true. The texts default to the replay ones.
 */
@Composable
fun ReplayDialogContent(
    state: MutableState<Boolean>,
    onReplay: () -> Unit,
    @StringRes title: Int = R.string.dialog_replay_title,
    @StringRes content: Int = R.string.dialog_replay_content,
    @StringRes button: Int = R.string.dialog_replay_button,
) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // tint is Unspecified so the drawable keeps its own colours instead of taking the default
        // content tint. The click lambda is remembered with state as its key, so recompositions
        // reuse it unless a different state object is passed.
        Icon(
            painter = painterResource(R.drawable.icon_close),
            contentDescription = null,
            modifier = Modifier
                .align(Alignment.End)
                .padding(dimensionResource(R.dimen.delete_dialog_icon_margin))
                .size(dimensionResource(R.dimen.delete_dialog_icon_size))
                .clickableScale(
                    remember(state) {
                        { state.value = false }
                    }
                ),
            tint = Color.Unspecified
        )
        // Title and body use inline TextStyles whose sizes are dp dimensions read as sp. For
        // example, dp_24 gives 24.sp for the title and dp_16 gives 16.sp for the body.
        Text(
            text = stringResource(title),
            style = TextStyle(
                fontFamily = AppTypography.rubikFamily,
                fontWeight = FontWeight.Medium,
                fontSize = dimensionResource(FrameworkR.dimen.dp_24).value.sp,
                color = AppColors.textPrimary
            )
        )
        // These spacers set the vertical gaps between the title, the content and the button.
        Spacer(modifier = Modifier.height(dimensionResource(R.dimen.delete_dialog_title_bottom)))
        Text(
            text = stringResource(content),
            style = TextStyle(
                fontFamily = AppTypography.rubikFamily,
                fontWeight = FontWeight.Normal,
                fontSize = dimensionResource(FrameworkR.dimen.dp_16).value.sp,
                color = AppColors.textSecondary
            )
        )
        Spacer(modifier = Modifier.height(dimensionResource(R.dimen.delete_dialog_content_bottom)))
        // Both state and onReplay are keys, so a new onReplay from the caller produces a new
        // lambda instead of the first one staying captured.
        TextButton(
            button,
            remember(state, onReplay) {
                {
                    // If onReplay throws, the next line never runs and the dialog stays open.
                    onReplay()
                    state.value = false
                }
            },
            Modifier
                .size(
                    width = dimensionResource(R.dimen.delete_dialog_button_width),
                    height = dimensionResource(R.dimen.delete_dialog_button_height)
                )
        )
        // This trailing spacer gives the button its bottom margin inside the column.
        Spacer(modifier = Modifier.height(dimensionResource(R.dimen.delete_dialog_button_bottom)))
    }
}
