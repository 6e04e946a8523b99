/*
 * Supplies one daily color item in a lazy grid. It skips the group under the same flag test as the
 * card content. Otherwise it tags a ColorSourceData with "Daily" and the item's position, and
 * renders DailyColorItem with dimension-based padding. Clicks go to a PictureClickHandler over the
 * NavigationHelper.
 */
package ui.paging

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.dp
import callbacks.ModifierMaterializer
import com.melnelia.colorwinter.R
import com.melnelia.colorwinter.analysis.ColorSourceData
import com.melnelia.colorwinter.model.DailyData
import app.daily.ui.DailyColorItem
import app.compose.NavigationHelper

class DailyItemContent(val data: DailyData, val viewModel: NavigationHelper) : ModifierMaterializer {
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any {
        val itemsIndexed = p1 as LazyGridItemScope
        val composer = p2 as Composer
        val intValue = (p3 as Number).toInt()
        // The mask 81 covers bits 1, 16 and 64. A result of 16 together with a skipping composer
        // leaves the group unchanged.
        if (intValue and 81 == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(-863017375, intValue, -1, "com.melnelia.colorwinter.daily.DailyScreen.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (DailyScreen.kt:120)")
            }
            // The "Daily" tag and the item's position travel with the data into DailyColorItem as
            // its source.
            val colorSource = ColorSourceData("Daily", this.data.position)
            // Top padding is zero, so vertical spacing between items comes only from the bottom
            // margin.
            val modifier = Modifier.padding(
                start = dimensionResource(id = R.dimen.paint_item_padding, composer, 0),
                top = 0.dp,
                end = dimensionResource(id = R.dimen.paint_item_padding, composer, 0),
                bottom = dimensionResource(id = R.dimen.paint_item_margin_vertical, composer, 0)
            )
            // Kind 1 routes clicks through the daily path of PictureClickHandler.
            DailyColorItem(this.data, modifier, colorSource, PictureClickHandler(this.viewModel, 1), composer, 8, 0)
            // Ends the trace section only while tracing is active, pairing with the start call
            // above.
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
        return Unit
    }
}
