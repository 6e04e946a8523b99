/*
 * Lays out the body of a remove-watermark dialog. A fixed-size card shows a stretched background
 * image, with a column of title, icon, description and watch button stacked over it. A close icon
 * sits below the card. The caller owns the dialog's visibility as a MutableState<Boolean>, and
 * this content only ever writes false to it. The watch button also calls onWatchClick, while the
 * close icon only hides the dialog.
 */
package completed.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import app.ui.click.clickableNoRipple
import com.melnelia.colorwinter.R
import app.theme.AppTypography
import app.colors.TextButton

/**
 * dialog is read by the caller to decide whether to show the dialog. Both click handlers here set
 * it to false, and nothing in this composable sets it to true.
 */
@Composable
fun RemoveWatermarkDialogContent(
    dialog: MutableState<Boolean>,
    onWatchClick: () -> Unit
) {
    Column(
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The card's size comes only from the width and height resources. Both children fill it,
        // so the content does not size the card. Box draws its children in order, so the
        // background image sits behind the column.
        Box(
            modifier = Modifier.size(
                width = dimensionResource(R.dimen.remove_watermark_dialog_img_width),
                height = dimensionResource(R.dimen.remove_watermark_dialog_img_height),
            )
        ) {
            // FillBounds stretches the image to the card's exact width and height and ignores its
            // aspect ratio. Changing either dimension resource can therefore distort the artwork.
            Image(
                painter = painterResource(R.drawable.img_remove_watermark_bg),
                contentDescription = null,
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.FillBounds
            )
            // The column uses its default top arrangement, so every element's vertical position
            // comes from the Spacer heights. Adjusting one spacer shifts everything below it
            // inside the card.
            Column(
                modifier = Modifier.fillMaxSize(),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Spacer(Modifier.height(dimensionResource(R.dimen.remove_watermark_dialog_title_top)))
                Text(
                    text = stringResource(R.string.dialog_remove_watermark_title),
                    style = AppTypography.subtitle,
                )
                Spacer(Modifier.height(dimensionResource(R.dimen.remove_watermark_dialog_icon_top)))
                Image(
                    painter = painterResource(R.drawable.icon_remove_watermark),
                    contentDescription = null,
                    modifier = Modifier.size(dimensionResource(R.dimen.remove_watermark_dialog_icon_size))
                )
                Spacer(Modifier.height(dimensionResource(R.dimen.remove_watermark_dialog_content_top)))
                // Copying bodySmall keeps its font settings and only adds centering, which matters
                // once the description wraps onto several lines.
                Text(
                    text = stringResource(R.string.dialog_remove_watermark_content),
                    style = AppTypography.bodySmall.copy(
                        textAlign = TextAlign.Center
                    ),
                )
                Spacer(Modifier.height(dimensionResource(R.dimen.remove_watermark_dialog_button_top)))
                // The arguments are passed by position, so they must stay in the order that
                // TextButton declares: label resource, click handler, then modifier.
                TextButton(
                    R.string.dialog_remove_watermark_watch,
                    {
                        // The dialog is hidden before onWatchClick runs. If the callback sets
                        // dialog.value back to true, that later write wins and the dialog stays
                        // open.
                        dialog.value = false
                        onWatchClick()
                    },
                    Modifier.size(
                        width = dimensionResource(R.dimen.remove_watermark_dialog_button_width),
                        height = dimensionResource(R.dimen.remove_watermark_dialog_button_height),
                    )
                )
            }
        }
        // The close icon lies outside the card, in the outer column, so it appears below the card,
        // separated by the close_top spacing.
        Spacer(Modifier.height(dimensionResource(R.dimen.remove_watermark_dialog_close_top)))
        // This handler only flips the state to false and calls no callback. The caller sees the
        // dialog close without being told which action caused it.
        Icon(
            painter = painterResource(R.drawable.icon_close_white),
            contentDescription = null,
            modifier = Modifier
                .size(dimensionResource(R.dimen.remove_watermark_dialog_close_size))
                .clickableNoRipple { dialog.value = false },
            tint = Color.Unspecified
        )
    }
}
