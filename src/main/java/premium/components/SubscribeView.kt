/*
 * Draws a subscription picker: a panel of three benefit columns, then three plan buttons (weekly,
 * monthly, yearly), then a continue button. SubscribeView keeps no selection state. The caller
 * passes the checked PurchaseItemType, and each SubscribeButton is marked selected when its type
 * equals it. A tap only reports the button's type through onItemClick, so the caller must pass a
 * new checked value for the highlight to move. SubscribeButton animates its width and text colors
 * between two states, and takes its brushes and colors from the shared top-level values.
 */
package premium.components

import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp

import com.melnelia.colorwinter.R
import com.melnelia.framework.R as FrameworkR

import app.premium.PurchaseItemType
import app.theme.AppColors
import app.theme.AppTypography
import app.colors.TextButton
import app.ui.click.clickableNoRipple

/**
 * Both stops are the same color, so this paints as a flat fill; it is still a Brush so
 * background() in SubscribeButton can switch between it and selectedBrush with one conditional.
 */
val unselectedBrush = Brush.verticalGradient(
    listOf(Color(0xFFF5F9FF), Color(0xFFF5F9FF))
)

/**
 * Background of a selected SubscribeButton; its two different stops give a top-to-bottom gradient,
 * and the switch from unselectedBrush happens instantly, not animated.
 */
val selectedBrush = Brush.verticalGradient(
    listOf(Color(0xFFFFF4E0), Color(0xFFFFD4D4))
)

/**
 * Flat fill (identical stops) behind the time label of an unselected button.
 */
val timeBadgeBrush = Brush.verticalGradient(
    listOf(Color(0xFFFFE1D5), Color(0xFFFFE1D5))
)

/**
 * Gradient behind the time label of the selected button, swapped in by the same selected flag as
 * selectedBrush.
 */
val selectedTimeBadgeBrush = Brush.verticalGradient(
    listOf(Color(0xFFFFD7AA), Color(0xFFFF9B8B))
)

/**
 * Target color for the price text's color animation while the button is not selected.
 */
val unselectedTextColor = Color(0xFF999999)

val selectedTextColor = Color(0xFFE74B4B)

/**
 * Holds the same value as unselectedTextColor but is a separate value, so changing one leaves the
 * other untouched.
 */
val unselectedTimeColor = Color(0xFF999999)

/**
 * Target for the time label's color animation when selected.
 */
val selectedTimeColor = Color(0xFF333333)

/**
 * Stateless plan button: every visual follows the selected argument, and a tap only calls
 * onSelect(type) without changing selected itself, so nothing moves until the caller recomposes
 * with a new value. The caller's modifier is applied first, so padding passed in sits outside the
 * button's height, width, clip and background.
 */
@Composable
fun SubscribeButton(
    selected: Boolean,
    type: PurchaseItemType,
    price: String,
    timeRes: Int,
    modifier: Modifier = Modifier,
    onSelect: (PurchaseItemType) -> Unit,
) {
    // Both widths are read from dimension resources on each composition; the button grows to
    // selectedWidth when selected.
    val width =
        dimensionResource(R.dimen.premium_subscribe_button_width)
    val selectedWidth =
        dimensionResource(R.dimen.premium_subscribe_button_selected_width)

    // Animates toward the new target whenever selected flips, e.g. false to true slides from width
    // to selectedWidth; on first composition it starts at the target with no animation.
    val animateWidth by animateDpAsState(
        if (!selected) width else selectedWidth, 
        label = ""
    )

    // Price color fades between the two constants in step with the width animation, since both are
    // keyed on the same selected value.
    val textColor by animateColorAsState(
        if (selected) selectedTextColor else unselectedTextColor, 
        label = ""
    )

    val timeColor by animateColorAsState(
        if (selected) selectedTimeColor else unselectedTimeColor,
        label = ""
    )

    // Order matters: clip comes before background so the gradient follows the rounded corners; the
    // brush switch is immediate while width and colors animate.
    val newModifier = modifier
        .height(dimensionResource(R.dimen.premium_subscribe_button_height))
        .width(animateWidth)
        .clip(RoundedCornerShape(dimensionResource(R.dimen.premium_subscribe_button_round)))
        .background(if (selected) selectedBrush else unselectedBrush)


    // The click handler sits on the whole Row, so tapping the price area or the time badge both
    // select this plan.
    Row(
        modifier = newModifier.clickableNoRipple { onSelect(type) },
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // weight(1f) gives this box whatever width the fixed-width time badge leaves, so only the
        // price area grows while animateWidth changes; e.g. a button of width W with a badge of
        // width B leaves W minus B here.
        Box(
            modifier = Modifier
                .fillMaxHeight()
                .weight(1f),
            contentAlignment = Alignment.Center
        ) {
            Text(
                text = price,
                style = TextStyle(
                    color = textColor,
                    fontSize = dimensionResource(FrameworkR.dimen.dp_26).value.sp,
                    fontWeight = FontWeight.Medium,
                    fontFamily = AppTypography.dinFamily
                )
            )
            // Box stacks its children, so the TopStart image overlays the corner of the centered
            // price; Monthly and Yearly each get their own badge image at the same size, and
            // Weekly gets none.
            if (type == PurchaseItemType.Monthly) {
                Image(
                    painter = painterResource(R.drawable.icon_premium_popular) ,
                    contentDescription = null,
                    modifier = Modifier
                        .align(Alignment.TopStart)
                        .size(
                            dimensionResource(R.dimen.premium_subscribe_popular_width),
                            dimensionResource(R.dimen.premium_subscribe_popular_height)
                        )
                )
            }else if(type == PurchaseItemType.Yearly) {
                Image(
                    painter = painterResource(R.drawable.icon_premium_best_deal) ,
                    contentDescription = null,
                    modifier = Modifier
                        .align(Alignment.TopStart)
                        .size(
                            dimensionResource(R.dimen.premium_subscribe_popular_width),
                            dimensionResource(R.dimen.premium_subscribe_popular_height)
                        )
                )
            }
        }
        // Fixed-width time badge on the right edge; its width does not change with selection.
        Box(
            modifier = Modifier
                .fillMaxHeight()
                .width(dimensionResource(R.dimen.premium_subscribe_button_time_width))
                .background(if (selected) selectedTimeBadgeBrush else timeBadgeBrush),
            contentAlignment = Alignment.Center,
        ) {
            // maxLines = 1 keeps the label on one line inside the fixed badge width, with the
            // padding as inner margin.
            Text(
                text = stringResource(timeRes) ,
                modifier = Modifier.padding(dimensionResource(FrameworkR.dimen.dp_4)),
                maxLines = 1,
                style = TextStyle(
                    color = timeColor,
                    fontSize = dimensionResource(FrameworkR.dimen.dp_16).value.sp,
                    fontWeight = FontWeight.Normal,
                    fontFamily = AppTypography.rubikFamily
                )
            )
        }
    }
}

/**
 * Full subscription card: checked decides which of the three buttons is highlighted, onItemClick
 * is handed unchanged to each button, and onContinueClick goes straight to TextButton.
 */
@Composable
fun SubscribeView(
    checked: PurchaseItemType,
    weeklyMoney: String,
    monthlyMoney: String,
    yearlyMoney: String,
    onItemClick: (PurchaseItemType) -> Unit,
    onContinueClick: () -> Unit,
) {
    // Fixed-size outer column; background with a shape draws the rounded gradient without clipping
    // the children.
    Column(
        modifier = Modifier
            .size(
                dimensionResource(R.dimen.premium_subscribe_bg_width),
                dimensionResource(R.dimen.premium_subscribe_bg_height),
            )
            .background(
                brush = Brush.verticalGradient(
                    listOf(Color(0xFFE8F2FF), Color(0xFFABCFFF))
                ),
                shape = RoundedCornerShape(dimensionResource(R.dimen.premium_subscribe_bg_round))
            ),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Benefits strip: padding comes before size, so the top gap is added outside the fixed
        // content size; clip before background rounds the white fill.
        Row(
            modifier = Modifier
                .padding(top = dimensionResource(R.dimen.premium_subscribe_content_top))
                .size(
                    dimensionResource(R.dimen.premium_subscribe_content_width),
                    dimensionResource(R.dimen.premium_subscribe_content_height)
                )
                .clip(RoundedCornerShape(dimensionResource(R.dimen.premium_subscribe_content_round)))
                .background(AppColors.onPrimary),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Each of the three benefit columns uses the same width resource and stacks an icon
            // above a centered caption.
            Column(
                modifier = Modifier
                    .fillMaxHeight()
                    .width(dimensionResource(R.dimen.premium_subscribe_item_width)),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Image(
                    painter = painterResource(R.drawable.icon_tips),
                    contentDescription = null,
                    modifier = Modifier
                        .padding(bottom = dimensionResource(R.dimen.premium_subscribe_icon_bottom))
                        .size(
                            dimensionResource(R.dimen.premium_subscribe_icon_size)
                        ),
                    contentScale = ContentScale.FillBounds
                )

                Text(
                    stringResource(R.string.premium_hints),
                    style = AppTypography.body.copy(fontSize = dimensionResource(FrameworkR.dimen.dp_14).value.sp),
                    textAlign = TextAlign.Center
                )
            }

            // Sized spacer filled with the background color, drawn as a divider between benefit
            // columns.
            Spacer(
                modifier = Modifier
                    .size(
                        dimensionResource(R.dimen.premium_subscribe_spacer_width),
                        dimensionResource(R.dimen.premium_subscribe_spacer_height)
                    )
                    .background(AppColors.background)
            )

            Column(
                modifier = Modifier
                    .fillMaxHeight()
                    .width(dimensionResource(R.dimen.premium_subscribe_item_width)),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Image(
                    painter = painterResource(R.drawable.icon_premium_no_ads),
                    contentDescription = null,
                    modifier = Modifier
                        .padding(bottom = dimensionResource(R.dimen.premium_subscribe_icon_bottom))
                        .size(
                            dimensionResource(R.dimen.premium_subscribe_icon_size)
                        ),
                    contentScale = ContentScale.FillBounds
                )

                Text(
                    stringResource( R.string.premium_ads),
                    style = AppTypography.body.copy(fontSize = dimensionResource(FrameworkR.dimen.dp_14).value.sp),
                    textAlign = TextAlign.Center
                )
            }

            Spacer(
                modifier = Modifier
                    .size(
                        dimensionResource(R.dimen.premium_subscribe_spacer_width),
                        dimensionResource(R.dimen.premium_subscribe_spacer_height)
                    )
                    .background(AppColors.background)
            )

            Column(
                modifier = Modifier
                    .fillMaxHeight()
                    .width(dimensionResource(R.dimen.premium_subscribe_item_width)),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Image(
                    painter = painterResource(R.drawable.icon_premium_no_watermarks),
                    contentDescription = null,
                    modifier = Modifier
                        .padding(bottom = dimensionResource(R.dimen.premium_subscribe_icon_bottom))
                        .size(
                            dimensionResource(R.dimen.premium_subscribe_icon_size)
                        ),
                    contentScale = ContentScale.FillBounds
                )

                Text(
                     stringResource(R.string.premium_watermarks),
                    style = AppTypography.body.copy(fontSize = dimensionResource(FrameworkR.dimen.dp_14).value.sp),
                    textAlign = TextAlign.Center
                )
            }
        }

        // selected is an equality test against checked, so at most one of the three buttons is
        // highlighted at a time. This first button uses the margin resource for its top gap, while
        // the next two use the padding resource.
        SubscribeButton(
            selected = checked == PurchaseItemType.Weekly,
            type = PurchaseItemType.Weekly,
            price = weeklyMoney,
            timeRes = R.string.premium_time_weekly,
            modifier = Modifier.padding(top = dimensionResource(R.dimen.premium_subscribe_button_margin)),
            onSelect = onItemClick
        )

        // Monthly button, spaced from the weekly one by the smaller padding resource.
        SubscribeButton(
            selected = checked == PurchaseItemType.Monthly,
            type = PurchaseItemType.Monthly,
            price = monthlyMoney,
            timeRes = R.string.premium_time_monthly,
            modifier = Modifier.padding(top = dimensionResource(R.dimen.premium_subscribe_button_padding)),
            onSelect = onItemClick
        )

        // Yearly button; its badge image is chosen inside SubscribeButton by type.
        SubscribeButton(
            selected = checked == PurchaseItemType.Yearly,
            type = PurchaseItemType.Yearly,
            price = yearlyMoney,
            timeRes = R.string.premium_time_yearly,
            modifier = Modifier.padding(top = dimensionResource(R.dimen.premium_subscribe_button_padding)),
            onSelect = onItemClick
        )

        // Arguments are positional: label resource, click callback, then modifier; the vertical
        // padding adds the margin resource both above and below the fixed-size button.
        TextButton(
            R.string.premium_continue_button,
            onContinueClick,
            Modifier
                .padding(vertical = dimensionResource(R.dimen.premium_subscribe_button_margin))
                .size(
                    dimensionResource(R.dimen.premium_subscribe_continue_width),
                    dimensionResource(R.dimen.premium_subscribe_continue_height)
                )
        )
    }
}
