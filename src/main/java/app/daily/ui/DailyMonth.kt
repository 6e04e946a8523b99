/*
 * Shows the month name of a DailyData as one start-aligned line of text, looking the name up in
 * the months string array by the data's month index and drawing it in a Box that fills the width.
 */
package app.daily.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringArrayResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

import app.theme.AppColors
import app.theme.AppTypography

import com.melnelia.colorwinter.R
import com.melnelia.colorwinter.model.DailyData

@Composable
fun DailyMonth(dailyData: DailyData) {
    val months = stringArrayResource(R.array.months)

    // The start padding uses the same dimension as the library title, so both line up on the left
    // edge.
    val modifier = Modifier
        .fillMaxWidth()
        .padding(
            start = dimensionResource(R.dimen.library_title_start),
            top = dimensionResource(R.dimen.daily_month_top),
            bottom = dimensionResource(R.dimen.daily_month_bottom)
        )
    // The month field is used as a direct array index, so 0 selects the first entry; a negative
    // value or one at or past the array size shows an empty string.
    val month = if (dailyData.month in months.indices) months[dailyData.month] else ""
    // The dimension's dp number is reused as an sp size, so the text follows the user's font
    // scale.
    val textStyle =
        TextStyle(
            color = AppColors.onPrimary,
            fontSize = dimensionResource(com.melnelia.framework.R.dimen.dp_19).value.sp,
            fontWeight = FontWeight.Medium,
            fontFamily = AppTypography.rubikFamily
        )
    Box(
        modifier = modifier
    ) {
        Text(
            modifier = Modifier.align(Alignment.CenterStart),
            text = month,
            style = textStyle
        )
    }
}
