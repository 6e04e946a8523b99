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
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.Dimension
import app.ui.click.clickableScale

import com.melnelia.colorwinter.R

/**
 * Draws the top bar inside an existing ConstraintLayout scope: a back icon at top start, a
 * settings icon at top end, and a row of progress, tips and store between them.
 */
class TopBarContent(
    val scope: ConstraintLayoutScope,
    val onLayoutChanged: () -> Unit,
    val onBackClick: () -> Unit,
    val flags: Int,
    val onSettingsClick: () -> Unit,
    val indicatorSize: Float,
    val selected: Boolean,
    val spacing: Float,
    val titleRes: Int,
    val onMenuClick: () -> Unit,
    val onStoreClick: () -> Unit,
) {

    @Composable
    operator fun invoke() {
        // Remembered before the reset so a change of the constraint helpers can be detected afterwards
        val refresh = scope.helpersHashCode
        // Must follow the helpersHashCode read, because reset clears the constraints from the
        // previous composition so the refs below are created fresh.
        scope.reset()
        val ( back, center, settings) = scope.createRefs()
        val iconMargin = dimensionResource(R.dimen.color_icon_margin)
        // constrainAs is only available inside the scope, so every child is built within it.
        with(scope) {
            Icon(
                painter = painterResource(R.drawable.icon_color_back),
                contentDescription = null,
                modifier = Modifier
                    .constrainAs(back) {
                        start.linkTo(parent.start, iconMargin)
                        top.linkTo(parent.top, iconMargin)
                    }
                    .size(dimensionResource(R.dimen.color_icon_button_size))
                    .clickableScale(onClick = onBackClick),
                tint = Color.Unspecified,
            )
            Row(
                modifier = Modifier.constrainAs(center) {
                    // The row is linked to the parent's start and end, not to the icons, so it
                    // spans the full width and its ends share space with both icons.
                    width = Dimension.fillToConstraints
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                },
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top,
            ) {
                Progress(
                    size = indicatorSize,
                    show = selected,
                    offset = spacing,
                )
                Spacer(Modifier.width(dimensionResource(R.dimen.color_button_margin)))
                Tips(
                    resourceId = titleRes,
                    onClick = onMenuClick,
                )
                Spacer(Modifier.width(dimensionResource(R.dimen.color_button_margin)))
                Store(onClick = onStoreClick)
            }
            Icon(
                painter = painterResource(R.drawable.icon_color_setting),
                contentDescription = null,
                modifier = Modifier
                    .constrainAs(settings) {
                        end.linkTo(parent.end, iconMargin)
                        top.linkTo(parent.top, iconMargin)
                    }
                    .size(dimensionResource(R.dimen.color_icon_button_size))
                    .clickableScale(onClick = onSettingsClick),
                tint = Color.Unspecified,
            )
        }
        // onLayoutChanged runs only when this composition changed the helper set, not on every
        // recomposition.
        if (refresh != scope.helpersHashCode) {
            onLayoutChanged.invoke()
        }
    }
}
