/*
 * Draws a top bar with a back icon pinned to the start edge and a delete icon pinned to the end
 * edge. Taps on either icon go straight to the caller's lambdas through clickableScale. The bar
 * holds no state of its own, so whatever happens on back or delete is decided by the caller.
 */
package completed.components

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import app.ui.click.clickableScale
import com.melnelia.colorwinter.R

@Composable
fun CompletedTopBar(
    modifier: Modifier = Modifier,
    onClickBack: () -> Unit,
    onClickDelete: () -> Unit
) {
    // The caller's modifier comes first in the chain. statusBarsPadding is applied before height,
    // so the fixed bar height is measured below the status bar inset, and the total height is the
    // inset plus top_bar_height.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .statusBarsPadding()
            .height(dimensionResource(R.dimen.top_bar_height))
    ) {
        // padding comes before size and clickableScale, so the margin sits outside the tappable
        // area and only the icon-sized square reacts. Color.Unspecified keeps the drawable's own
        // colors instead of tinting it.
        Icon(
            painter = painterResource(R.drawable.icon_back),
            contentDescription = null,
            modifier = Modifier
                .align(Alignment.CenterStart)
                .padding(start = dimensionResource(R.dimen.color_icon_margin))
                .size(dimensionResource(R.dimen.color_icon_button_size))
                .clickableScale { onClickBack() },
            tint = Color.Unspecified
        )
        // This icon mirrors the back icon: it is aligned to CenterEnd and uses an end margin, so
        // the two stay symmetric when the same dimension resources change.
        Icon(
            painter = painterResource(R.drawable.icon_delete),
            contentDescription = null,
            modifier = Modifier
                .align(Alignment.CenterEnd)
                .padding(end = dimensionResource(R.dimen.color_icon_margin))
                .size(dimensionResource(R.dimen.color_icon_button_size))
                .clickableScale { onClickDelete() },
            tint = Color.Unspecified
        )
    }
}
