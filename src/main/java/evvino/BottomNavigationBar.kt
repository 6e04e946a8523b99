/*
 * Lays out bottom navigation items in one full-width row that is only as tall as its content, puts
 * the first and last items at the edges with even gaps between, centers them vertically, and
 * paints the theme's onPrimary color behind them.
 */
package evvino

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.background
import androidx.compose.foundation.selection.selectableGroup
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.theme.AppColors

/**
 * Row that lays out the bottom navigation items.
 */
@Composable
fun BottomNavigationBar(content: @Composable RowScope.() -> Unit) {
    // selectableGroup marks the row's children as one group of choices for accessibility services.
    // The background comes after the size modifiers, so it fills the whole measured width.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .selectableGroup()
            .background(AppColors.onPrimary),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
        content = content
    )
}
