/*
 * Gives a grid item a span of three cells when DisplayInfo reports a large screen, otherwise two.
 */
package ui.paging

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope
import display.DisplayInfo

object DailyHeaderSpan : (LazyGridItemSpanScope) -> GridItemSpan {
    override fun invoke(scope: LazyGridItemSpanScope): GridItemSpan {
        return GridItemSpan(if (DisplayInfo.isLargeScreen) 3 else 2)
    }
}
