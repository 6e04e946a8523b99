/*
 * Draws one square Daily tile: a color swatch, an optional day badge near the top, and a progress
 * badge or completion icon near the bottom, and reports taps with the tile's own data. The outer
 * Box's modifier order sets both the shape and the tap area. The swatch and the icon are stacked
 * on top of it in that order, so the icon and badges paint over the swatch. Which badges appear
 * depends only on isToday, colorAttribute.finished and colorAttribute.progress.
 */
package app.daily.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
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

import app.ui.click.clickableWithDelay
import app.colors.ColorSwatch
import app.theme.AppColors
import app.theme.AppTypography

import com.melnelia.colorwinter.R
import com.melnelia.colorwinter.analysis.ColorSourceData
import com.melnelia.colorwinter.model.DailyData

/**
 * The modifier order matters. fillMaxWidth fixes the width, and aspectRatio(1f,
 * matchHeightConstraintsFirst = false) then sets the height equal to that width. The tile is
 * clipped before the background and click handling are applied, so both stay inside the rounded
 * corners. The tap hands the same dailyData and colorSource back to onClick.
 */
@Composable
fun DailyColorItem(dailyData: DailyData, modifier: Modifier, colorSource: ColorSourceData, onClick: (DailyData, ColorSourceData) -> Unit) = Box(modifier = modifier.fillMaxWidth().aspectRatio(1f, matchHeightConstraintsFirst = false).clip(RoundedCornerShape(dimensionResource(R.dimen.paint_item_round))).background(color = AppColors.onDark).clickableWithDelay(onClick = {
    onClick(dailyData, colorSource)
}), content = {
    ColorSwatch(colorDetail = dailyData, modifier = Modifier.fillMaxSize().clip(RoundedCornerShape(dimensionResource(R.dimen.paint_item_round))), colorSource = colorSource)
    if (dailyData.isToday.not()) {
        // The day badge is drawn only when isToday is false. It is a fixed-size box centered at
        // the top, with the icon filling it and the day number laid over it.
        Box(modifier = Modifier.padding(top = dimensionResource(R.dimen.daily_paint_item_today_top)).align(Alignment.TopCenter).width(dimensionResource(R.dimen.daily_paint_item_today_width)).height(dimensionResource(R.dimen.daily_paint_item_today_height)), content = {
            Image(painter = painterResource(id = R.drawable.icon_daily_day), contentDescription = null, modifier = Modifier.fillMaxSize())
            "%02d".format(dailyData.day).let {
                // "%02d" pads the day to two digits, so a day of 5 shows as "05". The font size
                // takes the numeric value of a dp resource and reuses it as sp, so the text
                // follows the font-scale setting while the box it sits in does not.
                Text(text = it, style = TextStyle(color = AppColors.dayText, fontFamily = AppTypography.dinFamily, fontWeight = FontWeight.Bold, fontSize = dimensionResource(com.melnelia.framework.R.dimen.dp_15).value.sp), modifier = Modifier.padding(top = dimensionResource(R.dimen.daily_paint_item_today_text_top)).align(Alignment.TopCenter))
            }
        })
    }
    if (dailyData.colorAttribute.finished.not()) {
        // An unfinished item with progress 0 shows nothing at the bottom. A finished item shows
        // the complete icon in the else branch, whatever its progress value is.
        if (dailyData.colorAttribute.progress > 0) {
            "%d%%".format(dailyData.colorAttribute.progress).let {
                // "%d%%" gives the percent text, so a progress of 42 shows as "42%". The box uses
                // the same bottom padding as the completion icon, so both badges sit at the same
                // height.
                Box(modifier = Modifier.align(Alignment.BottomCenter).padding(bottom = dimensionResource(R.dimen.paint_item_finished_bottom)).width(dimensionResource(R.dimen.paint_item_progress_width)).height(dimensionResource(R.dimen.paint_item_progress_height)), content = {
                    Image(painter = painterResource(id = R.drawable.icon_progress), contentDescription = null, modifier = Modifier.fillMaxSize())
                    Text(text = it, style = TextStyle(color = AppColors.onPrimary, fontFamily = AppTypography.rubikFamily, fontWeight = FontWeight.Medium, fontSize = dimensionResource(com.melnelia.framework.R.dimen.dp_10).value.sp), modifier = Modifier.align(Alignment.Center))
                })
            }
        }
    } else {
        // The completion icon is sized by its own dimension, not by the progress badge's width and
        // height.
        Image(painter = painterResource(id = R.drawable.icon_progress_complete), contentDescription = null, modifier = Modifier.align(Alignment.BottomCenter).padding(bottom = dimensionResource(R.dimen.paint_item_finished_bottom)).size(dimensionResource(R.dimen.paint_item_finished_size)))
    }
})
