/*
 * Draws the library screen's header as a ConstraintLayout with a title area on the left and a
 * store button pinned top-right, both sitting below the status bar. The head scroll state's
 * progress drives the header's fade: the title area gets the computed alpha, and the whole header
 * is dropped from composition once it is nearly invisible.
 */
package app.library

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import app.state.HeadScrollState
import app.ui.click.clickableScale
import com.melnelia.colorwinter.R

@Composable
fun LibraryHead(
    state: HeadScrollState,
    onStoreClick: () -> Unit,
    onSettingsClick: () -> Unit
) {
    // Doubling makes the header fade over the first half of the scroll progress; for example, 0.25
    // gives 0.5 and alpha 0.5, while anything at or above 0.5 is capped to 1, which gives alpha 0.
    val heightProgress = (state.scrollProgress.floatValue * 2).coerceAtMost(1f)
    val alpha = (1f - heightProgress)

    // 完全透明后停止绘制
    if (alpha > 0.01) {
        ConstraintLayout(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .statusBarsPadding()
        ) {
            // One margin value spaces the title from the top, bottom and start edges and from the
            // buy button.
            val titleTopMargin = dimensionResource(R.dimen.library_head_text_margin)
            val (title, buy_button) = createRefs()

            // Title
            LibraryTitleContent(
                modifier = Modifier.constrainAs(title) {
                    top.linkTo(parent.top, titleTopMargin)
                    bottom.linkTo(parent.bottom, titleTopMargin)
                    start.linkTo(parent.start, titleTopMargin)
                    // Ending the title at the button's start with fillToConstraints lets the title
                    // take whatever width the button leaves.
                    end.linkTo(buy_button.start, titleTopMargin)
                    width = Dimension.fillToConstraints
                },
                alpha = alpha,
                onSettingsClick = onSettingsClick,
            )

            // Buy Button
            LibraryBuyButton(
                modifier = Modifier.constrainAs(buy_button) {
                    // The button is tied only to the top and end, so it keeps its own size in the
                    // top-right corner and sets where the title stops.
                    top.linkTo(parent.top, titleTopMargin)
                    end.linkTo(parent.end, titleTopMargin)
                },
                onClick = onStoreClick,
            )
        }
    }
}

/**
 * The header button that opens the Store.
 */
@Composable
fun LibraryBuyButton(modifier: Modifier, onClick: () -> Unit) {
    // The store icon is drawn at full opacity until the whole header is removed, because only the
    // title receives the alpha.
    Image(
        painterResource(R.drawable.icon_store), stringResource(R.string.settings_store),
        modifier = modifier
            .size(dimensionResource(R.dimen.library_setting_icon_size))
            .clickableScale(onClick)
    )
}
