/*
 * Supplies the body of a daily month card in a lazy grid. It is invoked with the item scope, the
 * Composer and a changed-flags integer, and it renders DailyMonth for data between optional trace
 * events.
 */
package ui.paging

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import callbacks.ModifierMaterializer
import com.melnelia.colorwinter.model.DailyData
import components.DailyMonth

class DailyCardContent(val data: DailyData) : ModifierMaterializer {
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any {
        val itemsIndexed = p1 as LazyGridItemScope
        val composer = p2 as Composer
        val intValue = (p3 as Number).toInt()
        // Flags masked with 81 equal 16 only when bit 16 is set and bits 1 and 64 are clear, for
        // example 20 & 81 = 16. In that case the group is skipped, provided the composer allows
        // skipping.
        if (intValue and 81 == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(-297319551, intValue, -1, "com.melnelia.colorwinter.daily.DailyScreen.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (DailyScreen.kt:116)")
            }
            DailyMonth(this.data, composer, 8)
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
        return Unit
    }
}
