/*
 * Draws an exit dialog's content: an illustration with a title, a label and a progress tip laid
 * over it, then a row with an exit button and a cancel button. The caller supplies the percent
 * shown in the tip and two MutableState flags. The exit button sets the confirm flag and then runs
 * onConfirm, while the cancel button only sets the dismiss flag. Neither flag is read here, so
 * whatever shares those states decides what happens after a tap. The fields are fixed at
 * construction, so showing a changed percent needs a new instance.
 */
package app.colordialog

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import app.colors.TextButton as ColorTextButton
import app.theme.SettingsItemDefaults
import com.melnelia.colorwinter.R
import com.melnelia.framework.R as FrameworkR

/**
 * 退出阶段内容
 */
internal class ExitDialogContent(
    private val percent: Float,
    private val confirmState: MutableState<Boolean>,
    private val onConfirm: () -> Unit,
    private val dismissState: MutableState<Boolean>
) {
    /**
     * Called as content() from a composable context, because every dimension, string and drawable
     * is read through composable resource lookups.
     */
    @Composable
    operator fun invoke() {
        // With no modifier, the column wraps its content, so its width comes from its widest child
        // and both blocks are centered on the same axis.
        Column(
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The fixed size comes from the exit image dimensions, and every overlaid text is
            // placed relative to this box's edges, so changing these dimensions moves the texts
            // too.
            Box(
                modifier = Modifier.size(
                    width = dimensionResource(id = R.dimen.color_dialog_exit_img_width),
                    height = dimensionResource(id = R.dimen.color_dialog_exit_img_height)
                )
            ) {
                // This is the box's first child, so the texts that follow paint on top of it.
                // FillBounds stretches the drawable to the box without keeping its aspect ratio.
                Image(
                    painter = painterResource(id = R.drawable.img_color_exit),
                    contentDescription = null,
                    modifier = Modifier.fillMaxSize(),
                    contentScale = ContentScale.FillBounds
                )
                // The title and the label both align TopCenter and are kept apart only by their
                // top paddings, so the label's padding must exceed the title's padding plus the
                // title's height, or they overlap.
                Text(
                    text = stringResource(R.string.dialog_color_title),
                    modifier = Modifier
                        .align(alignment = Alignment.TopCenter)
                        .padding(
                            top = dimensionResource(R.dimen.color_dialog_exit_title_top)
                        ),
                    style = SettingsItemDefaults.AppTypography.subtitle,
                )
                // The size takes the numeric value of a dp dimension and uses it as sp, so a 15dp
                // resource becomes 15.sp and also follows the user's font scale.
                Text(
                    text = stringResource(R.string.dialog_color_label),
                    modifier = Modifier
                        .align(alignment = Alignment.TopCenter)
                        .padding(
                            top = dimensionResource(R.dimen.color_dialog_exit_content_top)
                        ),
                    style = TextStyle(
                        color = SettingsItemDefaults.AppColors.onPrimary,
                        fontSize = dimensionResource(id = FrameworkR.dimen.dp_15).value.sp,
                        fontWeight = FontWeight.Normal,
                        fontFamily = SettingsItemDefaults.AppTypography.rubikFamily,
                    ),
                )
                // The bottom padding pins this row to the bottom of the image, and its three texts
                // sit side by side to read as one sentence with the percent in the middle.
                Row(
                    modifier = Modifier
                        .align(alignment = Alignment.BottomCenter)
                        .padding(
                            bottom = dimensionResource(R.dimen.color_dialog_exit_tips_bottom)
                        ),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    Text(
                        text = stringResource(R.string.dialog_color_tips_first),
                        style = TextStyle(
                            color = SettingsItemDefaults.AppColors.onPrimary,
                            fontSize = dimensionResource(id = FrameworkR.dimen.dp_12).value.sp,
                            fontWeight = FontWeight.Normal,
                            fontFamily = SettingsItemDefaults.AppTypography.rubikFamily,
                        ),
                    )
                    // Prints with no decimals and a literal percent sign, so 42.6f gives "43%".
                    // The value is printed as given, so a fraction like 0.43f shows "0%". The
                    // surface color sets it apart from the onPrimary text on either side.
                    Text(
                        text = "%.0f%%".format(percent),
                        style = TextStyle(
                            color = SettingsItemDefaults.AppColors.surface,
                            fontSize = dimensionResource(id = FrameworkR.dimen.dp_12).value.sp,
                            fontWeight = FontWeight.Normal,
                            fontFamily = SettingsItemDefaults.AppTypography.rubikFamily,
                        ),
                    )
                    // The row adds no spacing between its parts, so any gap around the percent has
                    // to come from the string resources themselves.
                    Text(
                        text = stringResource(R.string.dialog_color_tips_last),
                        style = TextStyle(
                            color = SettingsItemDefaults.AppColors.onPrimary,
                            fontSize = dimensionResource(id = FrameworkR.dimen.dp_12).value.sp,
                            fontWeight = FontWeight.Normal,
                            fontFamily = SettingsItemDefaults.AppTypography.rubikFamily,
                        ),
                    )
                }
            }
            // The vertical gap uses the same margin dimension as the horizontal gap between the
            // two buttons.
            Spacer(
                modifier = Modifier.height(dimensionResource(R.dimen.color_dialog_exit_button_margin))
            )
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // confirmState is set before onConfirm runs, so code reading that state inside the
                // callback already sees true. The size and the rounded background are applied
                // through the modifier chain.
                TextButton(
                    onClick = {
                        confirmState.value = true
                        onConfirm()
                    },
                    modifier = Modifier
                        .size(
                            width = dimensionResource(R.dimen.color_dialog_exit_button_width),
                            height = dimensionResource(R.dimen.color_dialog_exit_button_height)
                        )
                        .background(
                            color = SettingsItemDefaults.AppColors.disabled,
                            shape = RoundedCornerShape(
                                dimensionResource(
                                    R.dimen.my_gallery_empty_button_round
                                )
                            )
                        )
                ) {
                    // No style is given, so this label uses the content color that the TextButton
                    // provides.
                    Text(text = stringResource(R.string.dialog_color_exit))
                }
                // This is the same margin used above the row, so the spacing around the buttons
                // stays even.
                Spacer(
                    modifier = Modifier.width(dimensionResource(R.dimen.color_dialog_exit_button_margin))
                )
                // This is the app's own text button, renamed on import so it does not clash with
                // the Material one. It gets the cancel string, a click handler, and the exit
                // button's size so that both buttons match.
                ColorTextButton(
                    R.string.dialog_color_cancel,
                    {
                        // Only flips dismissState, with no callback, so closing the dialog depends
                        // on whoever observes this state.
                        dismissState.value = true
                    },
                    Modifier.size(
                        width = dimensionResource(R.dimen.color_dialog_exit_button_width),
                        height = dimensionResource(R.dimen.color_dialog_exit_button_height)
                    )
                )
            }
        }
    }
}
