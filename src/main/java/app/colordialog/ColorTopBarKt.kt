/*
 * Draws the coloring screen's top bar and the pieces it can hold: a round tips button with a count
 * badge, a round store button, and a progress panel with a percentage ring and a gift icon.
 * ColorTopBar only builds the bar's surface, a ConstraintLayout. It then hands that layout's
 * scope, the progress and gift state, the spacing, the tips count and the four click callbacks to
 * TopBarContent. The other composables are stateless. Each reads its values from parameters and
 * reports taps through the given lambdas.
 */
package app.colordialog

import androidx.compose.ui.unit.sp
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.constraintlayout.compose.ConstraintLayout
import app.colors.StateImage
import app.ui.click.clickableWithDelay
import app.theme.AppColors
import app.theme.AppTypography
import com.melnelia.colorwinter.R
import com.melnelia.framework.R as FrameworkR

/**
 * Every value and callback is passed through unchanged, so the caller owns all the state shown in
 * the bar.
 */
@Composable
fun ColorTopBar(
    modifier: Modifier = Modifier,
    progress: Float,
    giftEnabled: Boolean,
    spacing: Float,
    tipsCount: Int,
    onClickBack: () -> Unit,
    onClickStore: () -> Unit,
    onClickTips: () -> Unit,
    onClickSetting: () -> Unit,
) {
    // Modifier order matters here. The background is applied before statusBarsPadding, so the
    // white surface also fills the status-bar area. The height is applied after the padding, so
    // the total bar height is the inset plus top_bar_height.
    ConstraintLayout(
        modifier = modifier
            .shadow(elevation = dimensionResource(R.dimen.color_top_bar_elevation))
            .background(color = AppColors.onPrimary)
            .fillMaxWidth()
            .statusBarsPadding()
            .height(height = dimensionResource(R.dimen.top_bar_height))
    ) {
        // The ConstraintLayout scope is passed as scope, so the content can place its children
        // with constraints inside this layout.
        TopBarContent(
            scope = this, onClickBack = onClickBack,
            onClickStore = onClickStore, onClickTips = onClickTips,
            onClickSetting = onClickSetting,
            progress = progress, giftEnabled = giftEnabled,
            spacing = spacing, tipsCount = tipsCount,
        )
    }
}

/**
 * The button is a fixed-size circle: a tappable background image, a centred tips icon and a small
 * count badge pinned to the bottom-end corner.
 */
@Composable
fun Tips(
    count: Int,
    modifier: Modifier = Modifier,
    onClickTips: () -> Unit,
) {
    // The clip comes before the click handler is attached, so the handler sits on a circle that
    // fills the whole button box.
    val clickModifier = Modifier
        .fillMaxSize()
        .clip(shape = CircleShape)
    Box(
        modifier = modifier.size(size = dimensionResource(R.dimen.color_icon_button_size)),
        contentAlignment = Alignment.Center
    ) {
        // The wrapper lambda is remembered with onClickTips as its key. The same instance is
        // reused across recompositions and is rebuilt only when a different callback is passed in.
        Image(
            painter = painterResource(R.drawable.img_tips_bg),
            contentDescription = null,
            modifier = clickModifier.clickableWithDelay(remember(onClickTips) { { onClickTips() } }),
            contentScale = ContentScale.FillBounds
        )
        Image(
            painter = painterResource(R.drawable.icon_tips),
            contentDescription = stringResource(R.string.premium_hints),
            modifier = Modifier.size(size = dimensionResource(R.dimen.color_icon_size)),
            contentScale = ContentScale.FillBounds
        )
        // Because of BottomEnd alignment inside the parent Box, the badge overlaps the button's
        // lower-right edge.
        Box(
            modifier = Modifier
                .align(alignment = Alignment.BottomEnd)
                .size(size = dimensionResource(R.dimen.color_tips_num_size))
                .background(color = AppColors.surface, shape = CircleShape),
            contentAlignment = Alignment.Center
        ) {
            // Badge: "AD" when out of tips, "∞" for unlimited, capped at "99+".
            val text = if (count <= 0) "AD" else
                if (count == Int.MAX_VALUE) "∞" else
                    if (count > 99) "99+" else count.toString()
            // The Int.MAX_VALUE check must come before the over-99 check, or unlimited would show
            // "99+". For example, 0 or -3 gives "AD", 7 gives "7", 150 gives "99+" and
            // Int.MAX_VALUE gives "∞". The dp_8 dimension's number is reused as sp, so the text
            // still follows the user's font scale.
            Text(
                text = text,
                style = TextStyle(
                    color = AppColors.onPrimary,
                    fontSize = dimensionResource(id = FrameworkR.dimen.dp_8).value.sp,
                    fontWeight = FontWeight.Bold,
                    fontFamily = AppTypography.dinFamily
                )
            )
        }
    }
}

/**
 * The layout and click handling match Tips and reuse the same background drawable, with the store
 * icon in place of the tips icon and no badge.
 */
@Composable
fun Store(
    modifier: Modifier = Modifier,
    onClickStore: () -> Unit,
) {
    val clickModifier = Modifier
        .fillMaxSize()
        .clip(shape = CircleShape)
    Box(
        modifier = modifier.size(size = dimensionResource(R.dimen.color_icon_button_size)),
        contentAlignment = Alignment.Center
    ) {
        Image(
            painter = painterResource(R.drawable.img_tips_bg),
            contentDescription = null,
            modifier = clickModifier.clickableWithDelay(remember(onClickStore) { { onClickStore() } }),
            contentScale = ContentScale.FillBounds
        )
        Image(
            painter = painterResource(R.drawable.icon_color_store),
            contentDescription = stringResource(R.string.settings_store),
            modifier = Modifier.size(size = dimensionResource(R.dimen.color_icon_size)),
            contentScale = ContentScale.FillBounds
        )
    }
}

/**
 * The panel is a fixed-size background image. A centred row on top of it holds the percentage ring
 * and the gift icon.
 */
@Composable
fun Progress(
    percent: Float,
    giftEnabled: Boolean,
    margin: Float,
    modifier: Modifier = Modifier,
) {
    Box(
        modifier = modifier.size(
            width = dimensionResource(R.dimen.color_progress_bg_width),
            height = dimensionResource(R.dimen.color_progress_bg_height)
        )
    ) {
        Image(
            painter = painterResource(R.drawable.img_progerss_bg),
            contentDescription = null,
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.FillBounds
        )
        Row(
            modifier = Modifier.fillMaxSize(),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Box(
                modifier = Modifier
                    .padding(all = dimensionResource(R.dimen.color_progress_margin))
                    .size(size = dimensionResource(R.dimen.color_icon_size))
                    .background(color = AppColors.onPrimary, shape = CircleShape),
                contentAlignment = Alignment.Center
            ) {
                // Percent is read as a fraction from 0 to 1. The ring is inset by
                // color_progress_padding inside its white circle, and the label below is drawn
                // over its centre.
                CircularProgressIndicator(
                    progress = percent,
                    modifier = Modifier
                        .padding(all = dimensionResource(R.dimen.color_progress_padding))
                        .fillMaxSize(),
                    color = AppColors.progressColor,
                    strokeWidth = dimensionResource(R.dimen.color_progress_stroke_width),
                    trackColor = AppColors.errorBackground,
                )
                // The fraction is scaled to a whole percentage with no decimals. For example,
                // 0.456 becomes 45.6, which prints as "46%".
                Text(
                    text = "%.0f%%".format(100 * percent),
                    style = TextStyle(
                        color = AppColors.textPrimary,
                        fontSize = dimensionResource(FrameworkR.dimen.dp_10).value.sp,
                        fontWeight = FontWeight.Bold,
                        fontFamily = AppTypography.dinFamily
                    )
                )
            }
            Box(
                modifier = Modifier
                    .padding(all = dimensionResource(R.dimen.color_progress_padding))
                    .size(size = dimensionResource(R.dimen.color_icon_size))
                    .background(color = AppColors.onPrimary, shape = CircleShape),
                contentAlignment = Alignment.Center
            ) {
                // The disabled and enabled gift drawables are passed together, and giftEnabled is
                // forwarded as StateImage's isError argument.
                StateImage(
                    R.drawable.icon_gif_disable,
                    Modifier.fillMaxSize(),
                    R.drawable.icon_gif_enable,
                    isError = giftEnabled,
                )
            }
        }
    }
}
