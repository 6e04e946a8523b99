package app.library

import androidx.compose.material.ripple.LocalRippleTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Modifier
import app.theme.SettingsItemDefaults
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
    // Provides the settings press ripple to everything inside the content, so presses there use
    // that ripple theme.
    CompositionLocalProvider(LocalRippleTheme provides SettingsItemDefaults.PressState.rippleTheme) {
        LibraryColorItemContent(
            modifier,
            libraryData,
            onClickItem,
            colorSource
        )
    }
}
