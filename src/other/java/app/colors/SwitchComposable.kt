/*
 * Renders one of five screens chosen by mode, casting content to the type that screen takes. Modes
 * 0 to 3 each map to a fixed screen, and any other value, negative ones included, wraps content in
 * applyTheme.
 */
package app.colors

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import app.compose.NavigationHelper
import app.daily.ui.DailyMonth
import app.pixel.PixelSize
import app.splash.SplashScreen
import app.theme.applyTheme
import com.android.billingclient.api.k0cvziv
import com.melnelia.colorwinter.model.DailyData

@Composable
fun SwitchComposable(content: Any, mode: Int) {
    // Content of the wrong type for its mode throws ClassCastException at the cast.
    when (mode) {
        0 -> PixelSizeContent(content as PixelSize)
        1 -> DailyMonth(content as DailyData)
        2 -> k0cvziv(content as NavigationHelper)
        3 -> SplashScreen(content as PaddingValues)
        else -> applyTheme(content as @Composable () -> Unit)
    }
}
