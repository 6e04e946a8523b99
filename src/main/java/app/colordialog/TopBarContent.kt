/*
 * Draws a top bar inside a caller's ConstraintLayout, so it must be called within that layout's
 * scope. A back icon is pinned to the top-start corner and a settings icon to the top-end corner.
 * A row centred across the full width holds progress, tips and store controls. Every tap is passed
 * straight to the matching callback, and this composable keeps no state of its own.
 */
package app.colordialog

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.Dimension
import app.ui.click.clickableScale

import com.melnelia.colorwinter.R

@Composable
fun TopBarContent(
    scope: ConstraintLayoutScope,
    onClickBack: () -> Unit,
    onClickStore: () -> Unit,
    onClickTips: () -> Unit,
    onClickSetting: () -> Unit,
    progress: Float,
    giftEnabled: Boolean,
    spacing: Float,
    tipsCount: Int,
) {
    // Each of the three refs is handed to exactly one constrainAs below, so adding another
    // constrained child needs another name in this destructuring.
    val ( back, center, settings) = scope.createRefs()
    // The same margin offsets both icons from their corners and the row from the top, so all three
    // children start on one top line.
    val iconMargin = dimensionResource(R.dimen.color_icon_margin)
    with(scope) {
        // Color.Unspecified leaves the drawable's own colours untinted, and clickableScale runs
        // onClickBack on tap.
        Icon(
            painter = painterResource(R.drawable.icon_color_back),
            contentDescription = stringResource(R.string.back),
            modifier = Modifier
                .constrainAs(back) {
                    start.linkTo(parent.start, iconMargin)
                    top.linkTo(parent.top, iconMargin)
                }
                .size(dimensionResource(R.dimen.color_icon_button_size))
                .clickableScale(onClick = onClickBack),
            tint = Color.Unspecified,
        )
        // The row is stretched from parent.start to parent.end, so Arrangement.Center centres its
        // children on the whole bar width rather than on the gap between the two icons.
        Row(
            modifier = Modifier.constrainAs(center) {
                width = Dimension.fillToConstraints
                start.linkTo(parent.start)
                end.linkTo(parent.end)
                top.linkTo(parent.top, iconMargin)
            },
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.Top,
        ) {
            Progress(
                percent = progress,
                giftEnabled = giftEnabled,
                margin = spacing,
            )
            // The same color_button_margin spacer sits on both sides of Tips, giving equal gaps
            // between progress, tips and store.
            Spacer(Modifier.width(dimensionResource(R.dimen.color_button_margin)))
            Tips(
                count = tipsCount,
                onClickTips = onClickTips,
            )
            Spacer(Modifier.width(dimensionResource(R.dimen.color_button_margin)))
            Store(onClickStore = onClickStore)
        }
        // Mirrors the back icon at the top-end corner with the same size, margin and untinted
        // drawable.
        Icon(
            painter = painterResource(R.drawable.icon_color_setting),
            contentDescription = stringResource(R.string.settings),
            modifier = Modifier
                .constrainAs(settings) {
                    end.linkTo(parent.end, iconMargin)
                    top.linkTo(parent.top, iconMargin)
                }
                .size(dimensionResource(R.dimen.color_icon_button_size))
                .clickableScale(onClick = onClickSetting),
            tint = Color.Unspecified,
        )
    }
}
