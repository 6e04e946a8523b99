/*
 * Draws the Daily title as a full-width box, daily_head_height tall. The text is aligned to the
 * start and inset by daily_title_start.
 */
package app.daily.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import app.theme.AppTypography
import com.melnelia.colorwinter.R

/**
 * The Daily title bar, shown over the list once the header has scrolled away.
 */
@Composable
fun DailyTitle(title: String, modifier: Modifier = Modifier) {
    // Only the text is drawn here; any background or visibility handling comes from the modifier
    // the caller passes in.
    Box(modifier.fillMaxWidth().height(dimensionResource(R.dimen.daily_head_height)), contentAlignment = Alignment.CenterStart) {
        Text(title, Modifier.padding(start = dimensionResource(R.dimen.daily_title_start)), style = AppTypography.display)
    }
}
