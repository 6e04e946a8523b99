/*
 * Builds the NavigationHelper once for each navController and restores it through detailSaver
 * after recreation. A different navController key discards the saved helper and builds a new one.
 */
package app.compose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.platform.LocalContext
import androidx.navigation.NavHostController

/**
 * The app's navigation state, kept with the opened picture across recreation.
 */
@Composable
fun rememberColorWinterAppState(navController: NavHostController): NavigationHelper {
    val context = LocalContext.current
    return rememberSaveable(navController, saver = detailSaver(navController, context)) {
        NavigationHelper(navController, context)
    }
}
