/*
 * Builds the Daily header and a small calendar badge. DailyHead wraps the header content in a
 * full-width ConstraintLayout padded below the status bar. It hands the layout scope, the day's
 * data, a fixed color source and the click callback to DailyHeaderLambda. Calendar draws text at
 * the bottom of a fixed-size calendar icon.
 */
package app.daily.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import app.theme.AppColors
import app.theme.AppTypography
import com.melnelia.colorwinter.R
import com.melnelia.colorwinter.analysis.ColorSourceData
import com.melnelia.colorwinter.model.DailyData

/**
 * The Daily header: the title over the card with today's picture, whose taps go to onClickItem.
 */
@Composable
fun DailyHead(
    dailyData: DailyData,
    onClickItem: (DailyData, ColorSourceData) -> Unit
) {
    // This object is built again on every recomposition and is passed unchanged to the header
    // content.
    val colorSource = ColorSourceData("Daily", 0)

    // statusBarsPadding keeps the header below the system status bar.
    ConstraintLayout(modifier = Modifier.fillMaxWidth().statusBarsPadding()) {
        // DailyHeaderLambda returns a composable that is called right away. It receives this
        // ConstraintLayout scope, so the children it emits can be constrained within this layout.
        DailyHeaderLambda(this, dailyData, colorSource, onClickItem, 0)()
    }
}

/**
 * The size comes from two dimension resources, so it does not depend on the text's length.
 */
@Composable
fun Calendar(text: String, modifier: Modifier = Modifier) {
    Box(
        modifier = modifier.size(
            dimensionResource(R.dimen.daily_calendar_width),
            dimensionResource(R.dimen.daily_calendar_height)
        )
    ) {
        Image(
            painter = painterResource(R.drawable.icon_calendar),
            contentDescription = null,
            modifier = Modifier.fillMaxSize()
        )
        // The text is drawn after the image, so it paints on top of the icon. It is pinned to the
        // bottom center of the fixed box.
        Text(
            text = text,
            modifier = Modifier.align(Alignment.BottomCenter),
            style = TextStyle(
                color = AppColors.calendarText,
                fontSize = dimensionResource(com.melnelia.framework.R.dimen.dp_35).value.sp,
                fontWeight = FontWeight.Normal,
                fontFamily = AppTypography.calendarFont
            )
        )
    }
}
