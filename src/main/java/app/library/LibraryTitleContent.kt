/*
 * Builds the library header from two images with a flexible gap between them. Both images are
 * faded by one alpha value from the caller.
 */
package app.library

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import app.ui.click.clickableScale
import com.melnelia.colorwinter.R

/**
 * The Library title image and, at the end, the settings icon, which calls [onSettingsClick]; both
 * faded to [alpha].
 */
@Composable
fun LibraryTitleContent(modifier: Modifier, alpha: Float, onSettingsClick: () -> Unit) {
    Row(modifier, verticalAlignment = Alignment.CenterVertically) {
        // With a null content description, accessibility services skip this image. Its size comes
        // only from the dimension resources.
        Image(
            painterResource(R.drawable.img_library_title), null,
            modifier = Modifier
                .size(
                    width = dimensionResource(R.dimen.library_title_width),
                    height = dimensionResource(R.dimen.library_title_height)
                )
                .alpha(alpha)
        )
        // Weight takes all width left over in the Row, which pushes the settings icon to the far
        // end.
        Spacer(Modifier.weight(1f))
        // Alpha changes only how the icon is drawn, so at alpha 0 it is invisible but still calls
        // onSettingsClick when tapped.
        Image(
            painterResource(R.drawable.icon_setting), stringResource(R.string.settings),
            modifier = Modifier
                .size(dimensionResource(R.dimen.library_setting_icon_size))
                .alpha(alpha)
                .clickableScale {
                    onSettingsClick()
                }
        )
    }
}
