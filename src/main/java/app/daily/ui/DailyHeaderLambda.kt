/*
 * Builds two pieces of Compose UI, each filling a ConstraintLayout scope that its caller supplies.
 * The header class places a title at the top of that scope and, below it, a rounded, fixed-height
 * card that is a nested ConstraintLayout. The card's contents come from DailyItemLambda, which
 * gets the nested scope, the data, the callback and margins resolved here. The buy-item class lays
 * out an icon, a hint count and a price button in one row and reports the tapped product through
 * its callback.
 */
package app.daily.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.Dimension

import com.melnelia.colorwinter.R
import com.melnelia.colorwinter.analysis.ColorSourceData
import com.melnelia.colorwinter.model.DailyData
import com.melnelia.framework.R as FrameworkR

import app.premium.ProductType
import app.theme.AppColors
import app.theme.AppTypography

/**
 * Content of the daily header constraint layout: the title and the rounded card
 * that holds the daily item in its own constraint layout.
 */
class DailyHeaderLambda(
    private val scope: ConstraintLayoutScope,
    private val data: DailyData,
    private val colorSource: ColorSourceData,
    private val onClick: (DailyData, ColorSourceData) -> Unit,
    private val changedFlags: Int
) {
    /**
     * Must be called inside the content block of the ConstraintLayout that owns scope, because
     * createRefs and constrainAs only apply to that layout.
     */
    @Composable
    operator fun invoke() {
        with(scope) {
            // The card's top is linked to the title's bottom, so moving or resizing the title
            // moves the card with it.
            val (title, layoutHead) = createRefs()
            val marginTitleTop = dimensionResource(id = R.dimen.library_title_top)
            val marginParentStart = dimensionResource(id = R.dimen.daily_title_start)
            // This dimension is not used in this class; it is passed down as the preview's start
            // inset inside the card.
            val marginLayoutStart = dimensionResource(id = R.dimen.library_title_start)

            val marginBackgroundTop = dimensionResource(id = R.dimen.daily_head_bg_top)
            val marginCalendarTop = dimensionResource(id = R.dimen.daily_calendar_top)
            val marginButtonTop = dimensionResource(id = R.dimen.daily_button_top)
            Text(
                stringResource(id = R.string.daily),
                modifier = Modifier.constrainAs(title) {
                    top.linkTo(parent.top, margin = marginTitleTop)
                    start.linkTo(parent.start, margin = marginParentStart)
                },
                style = AppTypography.display
            )
            // The start and end links share marginParentStart, so the card is inset from both
            // outer edges by the title's own start inset. Its height is a fixed dimension and does
            // not wrap its content.
            ConstraintLayout(
                modifier = Modifier
                    .constrainAs(layoutHead) {
                        top.linkTo(title.bottom, margin = marginBackgroundTop)
                        width = Dimension.fillToConstraints
                        start.linkTo(parent.start, margin = marginParentStart)
                        end.linkTo(parent.end, margin = marginParentStart)
                    }
                    .fillMaxWidth()
                    .height(dimensionResource(id = R.dimen.daily_head_bg_height))
                    .background(
                        AppColors.titleBackground,
                        RoundedCornerShape(dimensionResource(id = R.dimen.daily_head_bg_round))
                    )
            ) {
                // The item is built with this nested card scope, not the outer one, and the
                // trailing () invokes it at once, so its refs are laid out inside the card;
                // changedFlags is passed through unchanged.
                DailyItemLambda(
                    this,
                    marginLayoutStart,
                    data,
                    colorSource,
                    onClick,
                    changedFlags,
                    marginCalendarTop,
                    marginButtonTop
                )()
            }
        }
    }
}

/**
 * Content of a premium buy item constraint layout: the tips icon, the amount text
 * and the clickable buy button.
 */
class BuyTipsItemLambda(
    private val scope: ConstraintLayoutScope,
    private val data: ProductType,
    private val onClick: (ProductType) -> Unit,
    private val changedFlags: Int,
    private val price: String
) {
    @Composable
    operator fun invoke() {
        with(scope) {
            val (iconRef, textRef, buttonRef) = createRefs()

            val marginIconStart = dimensionResource(id = R.dimen.premium_buy_item_icon_start)
            val marginButton = dimensionResource(id = R.dimen.premium_buy_item_button_margin)
            Image(
                painter = painterResource(id = R.drawable.icon_tips),
                contentDescription = null,
                modifier = Modifier.size(dimensionResource(id = R.dimen.premium_buy_item_icon_size))
                    .constrainAs(iconRef) {
                        start.linkTo(parent.start, margin = marginIconStart)
                        // Linking both top and bottom with the same margin centres the icon
                        // vertically and keeps at least that gap from the row's edges.
                        top.linkTo(parent.top, margin = marginButton)
                        bottom.linkTo(parent.bottom, margin = marginButton)
                    }
            )
            // Shows the hint count after an x, so hints = 3 renders as x3; it sits against the
            // icon's end with no margin and is centred on the icon rather than on the row. Its
            // size uses a dp dimension's numeric value as sp, so it follows the system font scale.
            Text(
                text = "x${data.hints}", modifier = Modifier.constrainAs(textRef) {
                    start.linkTo(iconRef.end)
                    centerVerticallyTo(iconRef)
                }, style = TextStyle(
                    fontSize = dimensionResource(id = FrameworkR.dimen.dp_16).value.sp,
                    color = AppColors.textSecondary,
                    fontFamily = AppTypography.rubikFamily,
                    fontWeight = FontWeight.Normal
                )
            )
            // clip comes before background and clickable, so both the fill and the touch ripple
            // are cut to the rounded shape. The top and bottom links centre the button vertically.
            Box(
                modifier = Modifier
                    .constrainAs(buttonRef) {
                        top.linkTo(parent.top)
                        bottom.linkTo(parent.bottom)
                        end.linkTo(parent.end, margin = marginButton)
                    }
                    .size(
                        width = dimensionResource(id = R.dimen.premium_buy_item_button_width),
                        height = dimensionResource(id = R.dimen.premium_buy_item_button_height)
                    )
                    .clip(RoundedCornerShape(dimensionResource(id = R.dimen.premium_buy_item_round)))
                    .background(AppColors.link)
                    .clickable {
                        // Sends back the product this row was built with; price is only displayed
                        // and is not passed to the callback.
                        onClick(data)
                    },
                contentAlignment = Alignment.Center
            ) {
                Text(
                    text = price,
                    style = AppTypography.bodySmall.copy(
                        fontSize = dimensionResource(id = FrameworkR.dimen.dp_16).value.sp
                    )
                )
            }
        }
    }
}
