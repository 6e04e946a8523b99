/*
 * Draws only the gradient backdrop, with no content of its own.
 */
package app.background

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.theme.AppColors

/**
 * The page background behind a screen's content: the app's gradient, filling the screen.
 */
@Composable
fun ScreenBackground() {
    // fillMaxSize comes before background, so the gradient covers the whole area.
    Box(Modifier.fillMaxSize().background(AppColors.primaryGradient))
}
