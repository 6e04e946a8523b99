/*
 * A fixed-height bar placed below the status bar. It holds a tappable back icon pinned to the
 * start and a title centred in the bar, with every size taken from dimension resources.
 */
package app.colors

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import app.theme.AppTypography
import app.ui.click.clickableScale
import com.melnelia.colorwinter.R

/**
 * A page's top bar: the back icon, which calls [onBack], and the [title] in the middle.
 */
@Composable
fun TopBar(title: String, onBack: () -> Unit) {
    // statusBarsPadding is applied before height, so the bar's total height is the status bar
    // inset plus top_bar_height, and the content sits below the status bar.
    Box(Modifier.fillMaxWidth().statusBarsPadding().height(dimensionResource(R.dimen.top_bar_height))) {
        // clickableScale comes after padding and size, so only the icon's own square takes the
        // tap, not the start padding.
        Image(
            painterResource(R.drawable.icon_back), stringResource(R.string.back),
            Modifier
                .align(Alignment.CenterStart)
                .padding(start = dimensionResource(R.dimen.top_bar_icon_start))
                .size(dimensionResource(R.dimen.top_bar_icon_size))
                .clickableScale(onBack)
        )
        // The title is centred on the full width of the bar, not on the space beside the icon.
        Text(title, Modifier.align(Alignment.Center), style = AppTypography.title)
    }
}
