/*
 * Entry point for a library colour cell. It passes every argument unchanged to
 * LibraryColorItemContent, in that function's positional order with the modifier first.
 */
package app.library

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.melnelia.colorwinter.analysis.ColorSourceData
import com.melnelia.colorwinter.model.LibraryData

@Composable
fun LibraryColorItem(
    libraryData: LibraryData,
    modifier: Modifier = Modifier,
    colorSource: ColorSourceData,
    onClickItem: (
        LibraryData,
        ColorSourceData,
    ) -> Unit
) {
    LibraryColorItemContent(
        modifier,
        libraryData,
        onClickItem,
        colorSource
    )
}
