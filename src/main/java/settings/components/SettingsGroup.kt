/*
 * Wraps a group of settings rows in one full-width column drawn on a rounded, filled background.
 */
package settings.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import app.theme.AppColors
import com.melnelia.colorwinter.R

/**
 * A card of Settings rows.
 */
@Composable
fun SettingsGroup(content: @Composable ColumnScope.() -> Unit) {
    // Modifier order matters here: the background comes before the padding, so the rounded fill
    // covers the padded area and the rows sit inset vertically inside it.
    Column(
        Modifier
            .fillMaxWidth()
            .background(AppColors.onPrimary, RoundedCornerShape(dimensionResource(R.dimen.settings_bg_round)))
            .padding(vertical = dimensionResource(R.dimen.settings_bg_padding)),
        content = content
    )
}
