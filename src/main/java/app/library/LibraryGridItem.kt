/*
 * Wraps LibraryColorItem for one cell of a category grid. A click passes the item together with a
 * source record made of "Library", the cell's position and the category name.
 */
package app.library

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import app.compose.NavigationHelper
import com.melnelia.colorwinter.analysis.ColorSourceData
import com.melnelia.colorwinter.bean.CategoryBean
import com.melnelia.colorwinter.model.LibraryData
import ui.paging.PictureClickHandler

/** 分类网格中的单个条目，来源序号从 1 开始。 */
@Composable
fun LazyGridItemScope.LibraryGridItem(
    libraryData: LibraryData,
    index: Int,
    categoryBean: CategoryBean,
    appState: NavigationHelper
) {
    // Source positions are 1-based, so grid index 0 is reported as 1. A null category name is sent
    // as "".
    val onClick = remember(appState) { PictureClickHandler(appState, 2) }
    // One handler is remembered per appState, so recompositions of the cell reuse it instead of
    // building a new one.
    LibraryColorItem(
        libraryData = libraryData,
        colorSource = ColorSourceData("Library", index + 1, categoryBean.categoryName ?: ""),
        onClickItem = { data, source -> onClick(data, source) }
    )
}
