/*
 * Draws the Daily tab header for one DailyData. The header has two full-width backdrop images and
 * a clickable weather label that anchors the calendar date and the title block. It also has a
 * weather image, a location row sized from the screen width, decorative icons, the votes count
 * with voter avatars, and an avatar loaded from dailyData.avatar. All of these are children of one
 * ConstraintLayout kept below the status bar. Taps on the label go to onClickItem as a pair of
 * MsleepMonthConstants values, and every text is read straight from dailyData on each composition.
 */
package app.daily.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import app.theme.AppColors
import app.theme.AppTypography
import com.melnelia.colorwinter.R
import com.melnelia.colorwinter.analysis.ColorSourceData
import com.melnelia.colorwinter.model.DailyData

/**
 * The header is one ConstraintLayout whose children are placed against each other. Children drawn
 * later paint over earlier ones, so the two full-width images come first as the backdrop.
 */
@Composable
fun DailyHead(
    dailyData: DailyData,
    onClickItem: (Int, Int) -> Unit
) {

    // Supplies the imageHelper used for the avatar below. A new instance is built on every
    // recomposition.
    val colorSource = ColorSourceData("Daily", 0)

    // statusBarsPadding keeps every child, including the backdrop, below the status bar inset
    // rather than drawn under it.
    ConstraintLayout(
        modifier = Modifier
            .fillMaxWidth()
            .statusBarsPadding()
    ) {
        // Reading the configuration here makes the screen-width sizes below follow configuration
        // changes such as rotation.
        val configuration = LocalConfiguration.current

        // Used as the start margin of the weather label. While it stays 0, the label sits flush
        // with the parent start.
        var width by remember { mutableStateOf(0) }

        // dailyCalendar is bound to the clickable weather label. The calendar box and the title
        // block are both laid out inside or beside that label's bounds, so moving it moves them
        // too.
        val (dailyCalendar, calendarDate, weather, addressTop, userIcon, avatarIcon, arrowIcon, titleLayout) = createRefs()

        // Children with no constraints default to the parent's top-start corner.
        Image(
            painter = painterResource(R.drawable.icon_character_daily),
            contentDescription = null,
            modifier = Modifier.fillMaxWidth(),
            contentScale = ContentScale.FillWidth
        )

        // Drawn over the character image at the same origin. Both images scale to the full width,
        // so each height follows its own drawable's aspect ratio.
        Image(
            painter = painterResource(R.drawable.icon_daily_cloudl),
            contentDescription = null,
            modifier = Modifier.fillMaxWidth(),
            contentScale = ContentScale.FillWidth
        )

        // dailyCalendar is bound further down; this works because ConstraintLayout resolves
        // references when it measures, not in composition order. Inside the label's 82dp box, the
        // margins leave a 28dp by 4dp slot, and the date is centred on that slot. Its centre
        // therefore lands 3dp left of and 11dp above the box centre.
        Calendar(
            text = dailyData.getCalendarDate(LocalContext.current),
            modifier = Modifier.constrainAs(calendarDate) {
                // Sits inside dailyCalendar's box. The unequal margins (24/30 horizontally, 28/50
                // vertically) shift it up and slightly left of center.
                linkTo(
                    start = dailyCalendar.start, top = dailyCalendar.top,
                    end = dailyCalendar.end, bottom = dailyCalendar.bottom,
                    startMargin = 24.dp, endMargin = 30.dp,
                    topMargin = 28.dp, bottomMargin = 50.dp
                )
            }
        )

        // The block starts 10dp after the label's end, so its left edge depends on the label's
        // fixed 82dp width. The primary type string needs a Context, while the secondary one is
        // read as subtypeName.
        SubDailyTitleLayout(title = dailyData.dailyTitle,
            dailyDate = dailyData.dailyDate,
            typePrimary = dailyData.getCurrentType(LocalContext.current),
            typeSecondary = dailyData.subtypeName,
            modifier = Modifier.constrainAs(titleLayout) {
                // Linking both top and bottom centers the title vertically on dailyCalendar, inset
                // 14dp on each side.
                start.linkTo(dailyCalendar.end, 10.dp)
                top.linkTo(dailyCalendar.top, 14.dp)
                bottom.linkTo(dailyCalendar.bottom, 14.dp)
            })

        // The weather backdrop gets no explicit size, so it keeps the drawable's own size inside
        // the box left by the margins.
        Image(
            painter = painterResource(R.drawable.icon_bg_weather),
            contentDescription = null,
            modifier = Modifier.constrainAs(addressTop) {
                // A bias of 0 horizontally and 1 vertically pins the image to the start and bottom
                // of the space left after the margins.
                linkTo(
                    start = parent.start, top = parent.top,
                    end = parent.end, bottom = parent.bottom,
                    startMargin = 30.dp, topMargin = 50.dp,
                    endMargin = 20.dp, bottomMargin = 25.dp,
                    horizontalBias = 0f, verticalBias = 1f
                )
            },
        )

        // Sized from screen width, so a 360dp screen gives a 126dp row. The empty constrainAs
        // leaves it at the top-start corner.
        Row(
            modifier = Modifier
                .constrainAs(weather) {}
                .width((configuration.screenWidthDp * 0.35).dp)
                .height(156.dp),
        ) {
            // At 360dp this column is 64.8dp wide, and the 16dp start padding leaves 48.8dp for
            // the text.
            Column(
                modifier = Modifier
                    .width((configuration.screenWidthDp * 0.18).dp)
                    .padding(start = 16.dp, top = 15.dp, bottom = 15.dp)
            ) {
                // fillMaxWidth makes the address fill the padded column, so a longer text wraps
                // instead of widening the row.
                Text(
                    modifier = Modifier.fillMaxWidth(),
                    text = dailyData.address,textAlign = TextAlign.Start,
                    style = DaisOneTextStyle(Color(0xFF595959), 16f, 1f, 16f)
                )
                Spacer(Modifier.height(8.dp))
                // The city uses a lighter grey than the address; otherwise the two lines are
                // styled alike.
                Text(
                    modifier = Modifier.fillMaxWidth(),
                    text = dailyData.city,textAlign = TextAlign.Start,
                    style = DaisOneTextStyle(Color(0xFFB1B1B1), 16f, 1f, 16f)
                )
                // This 36dp gap, over four times the 8dp one above, sets the temperature apart
                // from the two location lines.
                Spacer(Modifier.height(36.dp))
                // Without fillMaxWidth, the temperature takes only its own width and still starts
                // at the column's start.
                Text(
                    text = dailyData.getWeatherTemp(),
                    textAlign = TextAlign.Start,
                    style = DlmCompanyTextStyle(Color.White, 20f,1f,30f)
                )
            }

            // Aligns the arrow with the row's bottom edge, level with the temperature line rather
            // than the address.
            Image(
                painter = painterResource(R.drawable.icon_arrow_location),
                contentDescription = null,
                modifier = Modifier
                    .padding(end = 18.dp)
                    .size(22.dp)
                    .align(alignment = Alignment.Bottom)
            )
        }

        // Composed after the location row, so where the two overlap at the top-start corner, the
        // flower paints over the row.
        Image(
            painter = painterResource(R.drawable.icon_daily_flower),
            contentDescription = null,
            modifier = Modifier
                .constrainAs(userIcon) {}
        )

        // Tapping reports the CALENDAR_SELF / CALENDATE_DAY pair. The fixed 82dp size is the box
        // the calendar and title are placed against.
        Text(
            modifier = Modifier
                .clickable {
                    // The callback receives fixed constants and nothing from dailyData, so every
                    // header sends the same pair.
                    onClickItem.invoke(
                        MsleepMonthConstants.CALENDAR_SELF,
                        MsleepMonthConstants.CALENDATE_DAY
                    )
                }
                .constrainAs(dailyCalendar) {
                    start.linkTo(parent.start, width.dp)
                    bottom.linkTo(parent.bottom, -210.dp)
                }
                .size(82.dp),
            text = stringResource(com.melnelia.colorwinter.R.string.Weather),
            textAlign = TextAlign.Start,
            style = DaisOneTextStyle(Color.Black, 18f, 1f, 18f))

        // Only the count and the avatar list are passed in; this header gives it no modifier and
        // no click handler.
        DailyParticips(count = dailyData.votesNum, userAvatars = dailyData.votedAvatars)

        // The size suffix is always appended to the avatar base string.
        colorSource.imageHelper.Avatar(
            url = dailyData.avatar + "_200_200.jpg?Policy",
            modifier = Modifier

                .constrainAs(avatarIcon) {}
        )

        // The arrow is sized 27dp here, while the avatar above gets no size modifier from this
        // header.
        Image(
            painter = painterResource(id = R.drawable.ic_daily_arrow),
            contentDescription = null,
            modifier = Modifier
                .constrainAs(arrowIcon) {}
                .size(27.dp)
        )
    }

}
