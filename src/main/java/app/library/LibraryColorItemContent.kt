/*
 * Draws one library tile: a rounded, clickable frame whose aspect ratio depends on the item's size
 * field, filled by ColorSwatch, with an optional badge at the top-left and a completion or
 * progress marker at the bottom centre. All sizes come from dimension resources. The badge is
 * picked from the item's cornerMarker and the bottom marker from its colorAttribute. The tile
 * keeps no state of its own, and a tap passes the item and the colorSource it was drawn with to
 * onClick.
 */
package app.library

import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

import com.melnelia.colorwinter.R
import com.melnelia.colorwinter.analysis.ColorSourceData
import com.melnelia.colorwinter.model.LibraryData
import com.melnelia.framework.R as FrameworkR

import app.colors.ColorSwatch
import app.ui.click.clickableWithDelay

/**
 * Everything shown is read from data on each composition, so the tile changes only when it is
 * given a new LibraryData value.
 */
@Composable
fun LibraryColorItemContent(
    modifier: Modifier,
    data: LibraryData,
    onClick: (LibraryData, ColorSourceData) -> Unit,
    colorSource: ColorSourceData
) {
    // Wallpapers are shown in a 9:16 frame, everything else square
    val fixedAspect = if (data.colorBean.size == "wallpaper") 0.5625f else 1.0f
    // Order matters: padding comes first so the spacing sits outside the rounded shape, and clip
    // comes before background so the fill takes the rounded corners. aspectRatio derives the
    // height from the padded width, so a wallpaper 180 dp wide becomes 320 dp tall (180 / 0.5625).
    val clickableModifier = modifier
        .padding(
            start = dimensionResource(R.dimen.paint_item_padding),
            end = dimensionResource(R.dimen.paint_item_padding),
            bottom = dimensionResource(R.dimen.paint_item_margin_vertical)
        )
        .fillMaxWidth()
        .aspectRatio(fixedAspect)
        .clip(RoundedCornerShape(dimensionResource(R.dimen.paint_item_round)))
        .background(app.theme.AppColors.onDark)
        .clickableWithDelay {
            // The tap hands both the item and its colour source to onClick, which decides what
            // opening it means.
            onClick(data, colorSource)
        }

    // Children are drawn in order, so the swatch is painted first and the badge and progress
    // marker are drawn over it.
    Box(
        modifier = clickableModifier,
        content = {
            ColorSwatch(
                data,
                Modifier
                    .fillMaxSize()
                    .clip(RoundedCornerShape(dimensionResource(R.dimen.paint_item_round))),
                colorSource
            )

            when (data.colorBean.cornerMarker) {
                // Only markers 0, 1 and 5 draw a badge; any other value leaves the corner empty.
                0 -> {
                    Image(
                        painter = painterResource(R.drawable.icon_new),
                        contentDescription = null,
                        modifier = Modifier
                            .width(dimensionResource(R.dimen.paint_item_new_width))
                            .height(dimensionResource(R.dimen.paint_item_new_height))
                            .align(Alignment.TopStart)
                    )
                }

                // Marker 1 puts the special badge in the same top-left spot, with its own width
                // and height.
                1 -> {
                    Image(
                        painter = painterResource(R.drawable.icon_special),
                        contentDescription = null,
                        modifier = Modifier
                            .width(dimensionResource(R.dimen.paint_item_special_width))
                            .height(dimensionResource(R.dimen.paint_item_special_height))
                            .align(Alignment.TopStart)
                    )
                }

                // The hot badge is square, sized by a single resource.
                5 -> {
                    Image(
                        painter = painterResource(R.drawable.icon_hot),
                        contentDescription = null,
                        modifier = Modifier
                            .size(dimensionResource(R.dimen.paint_item_hot_size))
                            .align(Alignment.TopStart)
                    )
                }
            }

            if (data.colorAttribute.finished) {
                // Finished takes precedence over progress: a completed item shows only the check
                // icon, whatever its progress value.
                Image(
                    painter = painterResource(R.drawable.icon_progress_complete),
                    contentDescription = null,
                    modifier = Modifier
                        .align(Alignment.BottomCenter)
                        .padding(bottom = dimensionResource(R.dimen.paint_item_finished_bottom))
                        .size(dimensionResource(R.dimen.paint_item_finished_size))
                )
            } else if (data.colorAttribute.progress > 0) {
                // This marker appears only when progress is above zero. The value is printed as a
                // whole number with a percent sign, so 42 reads "42%". The label's font size takes
                // the dp_10 dimension's number directly as sp.
                Box(
                    modifier = Modifier
                        .align(Alignment.BottomCenter)
                        .padding(bottom = dimensionResource(R.dimen.paint_item_finished_bottom))
                        .width(dimensionResource(R.dimen.paint_item_progress_width))
                        .height(dimensionResource(R.dimen.paint_item_progress_height)),
                    content = {
                        Image(
                            painter = painterResource(R.drawable.icon_progress),
                            contentDescription = null,
                            modifier = Modifier.fillMaxSize()
                        )
                        Text(
                            text = "%d%%".format(data.colorAttribute.progress),
                            modifier = Modifier.align(Alignment.Center),
                            style = TextStyle(
                                color = app.theme.AppColors.onPrimary,
                                fontSize = dimensionResource(FrameworkR.dimen.dp_10).value.sp,
                                fontWeight = FontWeight.Medium,
                                fontFamily = app.theme.AppTypography.rubikFamily
                            )
                        )
                    }
                )
            }
        }
    )
}
