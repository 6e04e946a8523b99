/*
 * Lays out one Daily list row as a fixed-height ConstraintLayout. A background image is set near
 * the top, and a color image, an Item text block and an arrow icon are positioned relative to it
 * through a ConstraintSet. Each child joins its constraints through a layoutId string that matches
 * a name passed to createRefsFor. A tap anywhere on the row reports dailyData with the CLICK_ITEM
 * code. AppRippleTheme is provided to everything inside the row.
 */
package app.daily.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.material.ripple.LocalRippleTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.layoutId
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.ConstraintSet
import app.theme.AppRippleTheme
import com.melnelia.colorwinter.R
import com.melnelia.colorwinter.analysis.ColorSourceData
import com.melnelia.colorwinter.model.DailyData

@Composable
fun DailyColorItem(
    dailyData: DailyData, modifier: Modifier = Modifier,
    colorSource: ColorSourceData, onClickItem: (DailyData, Int) -> Unit
) {


    CompositionLocalProvider(
        LocalRippleTheme provides AppRippleTheme
    ) {
        // The row is 180dp tall and full width. Its clickable passes indication = null, so the row
        // itself draws no press feedback.
        ConstraintLayout(modifier = modifier
            .height(180.dp)
            .fillMaxWidth()
            .clickable(
                indication = null,
                interactionSource = remember {
                    // remember keeps the same interaction source across recompositions.
                    MutableInteractionSource()
                }
            ) {
                onClickItem.invoke(dailyData, MsleepMonthConstants.CLICK_ITEM)
            }, constraintSet = ConstraintSet {
            // These strings must match the layoutId values set on the children below. A child
            // whose id does not match gets none of these constraints.
            val (defBackground, defItemTitle, defColorImage, defArrowIcon) = createRefsFor(
                "defBackground", "defItemTitle",
                "defColorImage", "defArrowIcon")


            // The background is pinned only 15dp below the parent's top. It has no horizontal
            // constraint.
            constrain(defBackground) {
                top.linkTo(parent.top, 15.dp)
            }

            constrain(defColorImage) {
                // The image is centered on the background's top and bottom edges with a 100dp top
                // margin. It is centered on the background's start and end with a 33dp start
                // margin.
                linkTo(defBackground.top, defBackground.bottom, 100.dp)
                linkTo(defBackground.start, defBackground.end, 33.dp)
            }
            constrain(defItemTitle) {
                linkTo(defColorImage.end, parent.end)
                // The top margin is 8dp and the bottom margin 0. A bias of 5/6 places the title
                // 5/6 of the way down the remaining space, so with 60dp free it sits 50dp below
                // the top.
                linkTo(defBackground.top, defBackground.bottom, 8.dp, 0.dp, bias = 5f/6f)
            }
            constrain(defArrowIcon) {
                // The arrow is centered between the parent's top and the title's top, and is
                // offset 88dp from the title's start.
                linkTo(parent.top, defItemTitle.top)
                linkTo(defItemTitle.start, defItemTitle.end, 88.dp)
            }
        }) {
            // run makes dailyData the receiver, so typeTitle, typePrimary, typeSecondary and
            // typeScore resolve to its members. color.colorInfo is used as a drawable resource id.
            dailyData.run {
                Image(
                    modifier = Modifier.layoutId("defBackground"),
                    painter = painterResource(id = R.drawable.ic_def_item_bg),
                    contentDescription = null,
                    contentScale = ContentScale.FillWidth
                )
                Image(
                    modifier = Modifier
                        .layoutId("defColorImage")
                        .size(94.dp),
                    painter = painterResource(id = dailyData.color.colorInfo),
                    contentDescription = null
                )

                // typeScore is passed through NumberConvert.number2chineseNumberRow before it
                // reaches Item.
                Item(
                    Modifier
                        .layoutId("defItemTitle")
                        .height(100.dp), colorSource, typeTitle,
                    typePrimary, typeSecondary, NumberConvert.number2chineseNumberRow(typeScore)
                )

                Image(
                    modifier = Modifier
                        .layoutId("defArrowIcon")
                        .size(31.dp),
                    painter = painterResource(id = R.drawable.ic_daily_arrow), contentDescription = null
                )
            }

        }
    }


}
