/*
 * The app's pill-shaped button in two forms. The string-resource form puts one Text in the row;
 * the general form centres any row content on the gradient background and responds to clicks with
 * a scale effect.
 */
package app.colors

import androidx.annotation.StringRes
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import app.theme.AppColors
import app.theme.AppTypography
import app.ui.click.clickableScale

/**
 * The app's filled button: white text on a rounded coloured background.
 */
@Composable
fun TextButton(@StringRes textRes: Int, onClick: () -> Unit, modifier: Modifier = Modifier) {
    TextButton(onClick, modifier) {
        // No colour is passed here, so the text colour comes from the titleMedium style or the
        // surrounding content colour.
        Text(stringResource(textRes), style = AppTypography.titleMedium)
    }
}

/**
 * The same button around any [content], laid out in a row.
 */
@Composable
fun TextButton(onClick: () -> Unit, modifier: Modifier = Modifier, content: @Composable RowScope.() -> Unit) {
    // The clip comes before the background and the click, so both the gradient and the touch area
    // follow the rounded shape. A 50 percent corner radius makes a full pill at any height.
    Row(
        modifier.clip(RoundedCornerShape(50)).background(AppColors.buttonGradient).clickableScale(onClick),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically,
        content = content
    )
}
