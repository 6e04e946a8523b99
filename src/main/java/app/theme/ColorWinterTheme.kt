/*
 * Wraps composable content in a MaterialTheme built from the app's colours, typography and shapes.
 */
package app.theme

import androidx.compose.material3.ColorScheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable

internal object ColorWinterTheme {

    /**
     * Only primary and secondary are overridden; every other colour role keeps the Material light
     * default.
     */
    val lightColorScheme: ColorScheme = lightColorScheme(
        primary = AppColors.primary,
        secondary = AppColors.secondary
    )

    @Composable
    fun applyTheme(content: @Composable () -> Unit) {
        MaterialTheme(
            colorScheme = lightColorScheme,
            typography = AppTypography.typography,
            shapes = AppShapes.shapes,
            content = content
        )
    }
}
