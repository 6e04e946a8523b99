/*
 * Holds the default Material 3 Shapes for the app's theme.
 */
package app.theme

import androidx.compose.material3.Shapes

internal object AppShapes {
    val shapes = Shapes()
}
