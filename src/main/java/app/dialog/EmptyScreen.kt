/*
 * Shows the empty-state content across the whole screen inside a ConstraintLayout, passing the
 * NavController and the inProgress flag straight through to EmptyStateContent.
 */
package app.dialog

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.navigation.NavController
import app.colors.EmptyStateContent

@Composable
fun EmptyScreen(navController: NavController, inProgress: Boolean) {
    ConstraintLayout(modifier = Modifier.fillMaxSize()) {
        EmptyStateContent(
            navController = navController,
            inProgress = inProgress,
        )
    }
}
