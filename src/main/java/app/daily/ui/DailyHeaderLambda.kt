package app.daily.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.Dimension

import com.melnelia.colorwinter.R
import com.melnelia.colorwinter.analysis.ColorSourceData
import com.melnelia.colorwinter.model.DailyData

import app.theme.AppColors
import app.theme.AppTypography

/**
 * Content of the daily header constraint layout: the title and the rounded card
 * that holds the daily item in its own constraint layout.
 */
class DailyHeaderLambda(
    private val scope: ConstraintLayoutScope,
    private val data: DailyData,
    private val onClick: ColorSourceData,
    private val content: (DailyData, ColorSourceData) -> Unit,
    private val changedFlags: Int
) {
    @Composable
    operator fun invoke() {
        with(scope) {
            val (title, layoutHead) = createRefs()
            // The constrainAs blocks below are not composable, so every dimension they need is
            // resolved here during composition.
            val marginTitleTop = dimensionResource(id = R.dimen.library_title_top)
            val marginParentStart = dimensionResource(id = R.dimen.daily_title_start)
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
            // A nested ConstraintLayout draws the rounded card. The daily item is laid out in its
            // own scope rather than in the outer one.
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
                // This call passes the card's own scope, so the item's refs are constrained to the
                // card's parent. The calendar and button margins are resolved here and handed
                // down.
                DailyItemLambda(
                    this,
                    marginLayoutStart,
                    data,
                    onClick,
                    content,
                    changedFlags,
                    marginCalendarTop,
                    marginButtonTop
                )()
            }
        }
    }
}

