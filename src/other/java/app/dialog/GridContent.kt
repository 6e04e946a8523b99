/*
 * Passes its modifier, column count, tasks and click callback unchanged to InProgressGrid, and
 * adds no behaviour of its own.
 */
package app.dialog

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

@Composable
fun myGalleryTab(
    modifier: Modifier = Modifier,
    columns: Int,
    tasks: List<app.colordetail.TitleDetail>,
    onItemClick: (app.colordetail.TitleDetail) -> Unit,
) {
    InProgressGrid(
        modifier = modifier,
        columns = columns,
        tasks = tasks,
        onItemClick = onItemClick
    )
}
