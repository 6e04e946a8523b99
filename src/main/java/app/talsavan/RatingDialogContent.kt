/*
 * Lays out a rating dialog as a fixed-size box whose stretched background image is overlaid by a
 * centered title and a row of five star swatches, with a close icon below the box. The caller owns
 * all state: rating is only read here to choose each star's look. Each star's click hands the
 * event scope, rating, onRate, visible and its own index to a StepClickAction. The close icon's
 * click hands onDismiss and visible to a StateSetterAction.
 */
package app.talsavan

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource

import app.colors.ColorSwatch
import app.colordialog.StateSetterAction
import app.theme.SettingsItemDefaults
import app.ui.click.clickableNoRipple
import app.ui.click.clickableWithDelay

import com.melnelia.colorwinter.R
import kotlinx.coroutines.CoroutineScope

// Rating dialog body: background image with a title and a row of five selectable stars,
// followed by a close icon below the image.
@Composable
fun RatingDialogContent(
    visible: MutableState<Boolean>,
    onDismiss: () -> Unit,
    rating: MutableIntState,
    eventScope: CoroutineScope,
    onRate: (Int) -> Unit
) {
    Column(horizontalAlignment = Alignment.CenterHorizontally) {
        // The box's size comes from two dimension resources, and both the image and the inner
        // column fill it. The image therefore sets the dialog's visible area, and the column is
        // drawn over it because a Box stacks its children in declaration order.
        Box(
            modifier = Modifier.size(
                dimensionResource(R.dimen.remove_watermark_dialog_img_width),
                dimensionResource(R.dimen.remove_watermark_dialog_img_height)
            )
        ) {
            // ContentScale.FillBounds stretches the picture to the box on both axes, so its aspect
            // ratio is not kept when the two dimensions differ in proportion from the drawable's.
            Image(
                painter = painterResource(R.drawable.img_rating_bg),
                contentDescription = null,
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.FillBounds
            )
            // Declared after the image so it draws on top; the two spacers inside set the title's
            // and the stars' distances from the top edge, since nothing here centers the content
            // vertically.
            Column(modifier = Modifier.fillMaxSize(), horizontalAlignment = Alignment.CenterHorizontally) {
                Spacer(Modifier.height(dimensionResource(R.dimen.remove_watermark_dialog_title_top)))
                Text(
                    text = stringResource(R.string.dialog_rating_title),
                    style = SettingsItemDefaults.AppTypography.subtitle
                )
                Spacer(Modifier.height(dimensionResource(R.dimen.rating_dialog_icon_top)))
                // Reading rating.intValue here, during composition, subscribes this content to the
                // shared state, so a change to the rating recomposes the stars with updated tints.
                Row(verticalAlignment = Alignment.Top) {
                    // Each star passes its zero-based index to its step, while its tint tests
                    // rating >= index + 1. For example, a rating of 3 tints the first three stars
                    // and leaves the last two plain. All five stars run the same step and differ
                    // only in that index.
                    ColorSwatch(R.drawable.img_star_def, Modifier.clickableWithDelay(StepClickAction(eventScope, rating, onRate, visible, 0)), R.drawable.img_star_selected, tint = rating.intValue >= 1)
                    Spacer(Modifier.width(dimensionResource(R.dimen.rating_dialog_icon_margin)))
                    ColorSwatch(R.drawable.img_star_def, Modifier.clickableWithDelay(StepClickAction(eventScope, rating, onRate, visible, 1)), R.drawable.img_star_selected, tint = rating.intValue >= 2)
                    Spacer(Modifier.width(dimensionResource(R.dimen.rating_dialog_icon_margin)))
                    ColorSwatch(R.drawable.img_star_def, Modifier.clickableWithDelay(StepClickAction(eventScope, rating, onRate, visible, 2)), R.drawable.img_star_selected, tint = rating.intValue >= 3)
                    Spacer(Modifier.width(dimensionResource(R.dimen.rating_dialog_icon_margin)))
                    ColorSwatch(R.drawable.img_star_def, Modifier.clickableWithDelay(StepClickAction(eventScope, rating, onRate, visible, 3)), R.drawable.img_star_selected, tint = rating.intValue >= 4)
                    Spacer(Modifier.width(dimensionResource(R.dimen.rating_dialog_icon_margin)))
                    ColorSwatch(R.drawable.img_star_def, Modifier.clickableWithDelay(StepClickAction(eventScope, rating, onRate, visible, 4)), R.drawable.img_star_selected, tint = rating.intValue >= 5)
                    Spacer(Modifier.width(dimensionResource(R.dimen.rating_dialog_icon_margin)))
                }
            }
        }
        // Placed outside the box, so the close icon sits below the background image rather than
        // over it.
        Spacer(Modifier.height(dimensionResource(R.dimen.remove_watermark_dialog_close_top)))
        // Color.Unspecified leaves the drawable's own colors as they are instead of applying the
        // default content tint. The click action is remembered with visible and onDismiss as keys,
        // so the same StateSetterAction is kept across recompositions until either key changes,
        // whereas the star actions are built anew on every recomposition.
        Icon(
            painter = painterResource(R.drawable.icon_close_white),
            contentDescription = null,
            modifier = Modifier.size(dimensionResource(R.dimen.remove_watermark_dialog_close_size)).clickableNoRipple(
                onClick = remember(visible, onDismiss) { StateSetterAction(onDismiss, visible, 0) }
            ),
            tint = Color.Unspecified
        )
    }
}
