/*
 * Fills the daily card's nested ConstraintLayout scope with a square coloring preview on the left.
 * In the space to its right it stacks a two-digit day label above an open button. A tap on the
 * preview and a tap on the button both go to the same onClick callback.
 */
package app.daily.ui

import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.Dp
import androidx.constraintlayout.compose.ConstraintLayoutScope

import com.melnelia.colorwinter.R
import com.melnelia.colorwinter.analysis.ColorSourceData
import com.melnelia.colorwinter.model.DailyData

import app.colors.TextButton

/**
 * Content of the daily card, laid out in the scope of the enclosing constraint layout:
 * the coloring preview, the day calendar and the open button.
 */
class DailyItemLambda(
    private val scope: ConstraintLayoutScope,
    private val marginLayoutStart: Dp,
    private val data: DailyData,
    private val colorSource: ColorSourceData,
    private val onClick: (DailyData, ColorSourceData) -> Unit,
    changedFlags: Int,
    private val marginCalendarTop: Dp,
    private val marginButtonTop: Dp
) {
    @Composable
    operator fun invoke() {
        with(scope) {
            val (colorLayout, calendarLayout, buttonLayout) = createRefs()

            // The preview's callback forwards the DailyData and ColorSourceData that the preview
            // reports, while the open button below always sends this class's data and colorSource.
            DailyColorItem(
                data,
                Modifier.constrainAs(colorLayout) {
                    // A bias of 0.5 between the parent's top and bottom centres the preview
                    // vertically in the card, whose height is fixed by the header.
                    linkTo(parent.top, parent.bottom, bias = 0.5f)
                    start.linkTo(parent.start, margin = marginLayoutStart)
                }
                    .size(dimensionResource(id = R.dimen.daily_paint_size)),
                colorSource
            ) { dailyData, sourceData -> onClick(dailyData, sourceData) }


            // The day is zero-padded to at least two digits: day 7 shows as 07, day 12 stays 12,
            // and a value of 100 or more is shown in full.
            Calendar(
                "%02d".format(data.day),
                Modifier.constrainAs(calendarLayout) {
                    top.linkTo(parent.top, margin = marginCalendarTop)
                    // Centred between the preview's end and the card's end.
                    start.linkTo(colorLayout.end)
                    end.linkTo(parent.end)
                }
            )

            TextButton(
                R.string.open,
                { onClick(data, colorSource) },
                Modifier
                    .constrainAs(buttonLayout) {
                        // The button is anchored to the calendar's bottom, so changing
                        // marginCalendarTop moves both of them; the button's width and height are
                        // fixed dimensions.
                        top.linkTo(calendarLayout.bottom, margin = marginButtonTop)
                        // Centred under the calendar, right of the preview.
                        start.linkTo(colorLayout.end)
                        end.linkTo(parent.end)
                    }
                    .size(
                        width = dimensionResource(id = R.dimen.daily_button_width),
                        height = dimensionResource(id = R.dimen.daily_button_height)
                    )
            )
        }
    }
}
