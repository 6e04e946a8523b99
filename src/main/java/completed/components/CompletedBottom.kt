/*
 * Shows a row of three tappable actions: share, save and replay. Each action is an icon stacked
 * over a text label, and each calls its own callback when tapped, with no ripple shown. Equal
 * fixed spacers separate the actions, and the row starts at its left edge.
 */
package completed.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import app.theme.AppTypography
import app.ui.click.clickableNoRipple
import com.melnelia.colorwinter.R

@Composable
fun CompletedBottom(
    modifier: Modifier = Modifier,
    onClickShare:() -> Unit,
    onClickSave:() -> Unit,
    onClickReplay:() -> Unit,
) {

    // Alignment.Top is passed by position after the named arguments, so it becomes the row's
    // verticalAlignment and lines up the tops of all three columns.
    Row(
        modifier = modifier ,
        horizontalArrangement = Arrangement.Start,
        Alignment.Top
    ) {

        // Share
        Column(
            modifier = Modifier.clickableNoRipple { onClickShare() },
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The icon has no content description, so the label below is the only text this action
            // exposes.
            androidx.compose.foundation.Image(
                painter = painterResource(R.drawable.icon_share),
                contentDescription = null,
                modifier = Modifier.size(dimensionResource(R.dimen.complete_bottom_button_size))
            )

            // The column centers the label under the icon, and the column's width is the wider of
            // the two.
            Text(
                text = stringResource(R.string.complete_share),
                style = AppTypography.body,
            )
        }

        // Both spacers use the same dimension, so the gaps between share and save and between save
        // and replay are always equal.
        Spacer(Modifier.width(dimensionResource(R.dimen.complete_bottom_button_margin)))

        Column(
            modifier = Modifier.clickableNoRipple { onClickSave() },
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            androidx.compose.foundation.Image(
                painter = painterResource(R.drawable.icon_save),
                contentDescription = null,
                modifier = Modifier.size(dimensionResource(R.dimen.complete_bottom_button_size))
            )

            Text(
                text = stringResource(R.string.complete_save),
                style = AppTypography.body,
            )
        }

        Spacer(Modifier.width(dimensionResource(R.dimen.complete_bottom_button_margin)))

        // Replay is the last action and has no spacer after it, so the row ends at the edge of
        // this column.
        Column(
            modifier = Modifier.clickableNoRipple { onClickReplay() },
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            androidx.compose.foundation.Image(
                painter = painterResource(R.drawable.icon_replay),
                contentDescription = null,
                modifier = Modifier.size(dimensionResource(R.dimen.complete_bottom_button_size))
            )

            Text(
                text = stringResource(R.string.complete_replay),
                style = AppTypography.body,
            )
        }
    }
}
