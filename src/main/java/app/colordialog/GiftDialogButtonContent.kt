/*
 * Lays out a gift-dialog button's content inside a Row: a reward label, a gap, then a video icon.
 * The gap width and icon size come from dimension resources.
 */
package app.colordialog

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import app.theme.SettingsItemDefaults
import com.melnelia.colorwinter.R

@Composable
fun RowScope.GiftDialogButtonContent() {
    Text(
        text = stringResource(id = R.string.dialog_gift_reward),
        style = SettingsItemDefaults.AppTypography.subtitle
    )

    Spacer(modifier = Modifier.width(dimensionResource(id = R.dimen.gift_dialog_icon_start)))

    // Color.Unspecified leaves the drawable in its own colors. The null contentDescription means
    // accessibility services read only the text.
    Icon(
        painter = painterResource(id = R.drawable.icon_button_video),
        contentDescription = null,
        tint = Color.Unspecified,
        modifier = Modifier.size(dimensionResource(id = R.dimen.gift_dialog_icon_size))
    )
}
