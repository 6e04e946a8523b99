/*
 * Shows the rating dialog over home when RatingPromptCheck sets the shared visible flag, and hands
 * five-star ratings to Play's in-app review.
 */
package app.talsavan

import androidx.activity.ComponentActivity
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.navigation.NavHostController
import androidx.navigation.compose.currentBackStackEntryAsState
import app.theme.AppColors
import app.ui.click.clickableNoRipple
import com.google.android.play.core.review.ReviewManagerFactory
import evvino.LibraryRoute
import evvino.RatingPromptCheck

/**
 * Each time home shows (a tab, with the splash gone) runs [RatingPromptCheck]; when it says so, the
 * rating dialog shows over the page. Five stars ask Play for an in-app review.
 */
@Composable
fun RatingPrompt(navController: NavHostController, splashVisible: Boolean) {
    val entry by navController.currentBackStackEntryAsState()
    // Home counts as shown only when the destination's parent graph is the tabs' graph named
    // rootName, so colouring, store and other screens never trigger the check.
    val homeShows = !splashVisible && entry?.destination?.parent?.route == LibraryRoute.INSTANCE.rootName
    val visible = remember { mutableStateOf(false) }
    // Keyed on homeShows: the check reruns each time home becomes visible again, and a running
    // check is cancelled when home goes away.
    LaunchedEffect(homeShows) {
        if (homeShows) RatingPromptCheck(visible).invoke()
    }
    if (visible.value) {
        // The cast needs the composition to be hosted in a ComponentActivity; the review flow is
        // created from it.
        val activity = LocalContext.current as ComponentActivity
        val rating = remember { mutableIntStateOf(0) }
        // The empty click handler on the full-screen scrim swallows taps, so the page beneath
        // cannot be touched while the dialog shows.
        Box(Modifier.fillMaxSize().background(AppColors.scrim).clickableNoRipple {}, contentAlignment = Alignment.Center) {
            // Only a five-star rating starts the review request; ReviewFlowListener receives its
            // outcome.
            RatingDialogContent(visible, {}, rating, rememberCoroutineScope()) { stars ->
                if (stars == 5) {
                    val reviewManager = ReviewManagerFactory.create(activity)
                    reviewManager.requestReviewFlow().addOnCompleteListener(ReviewFlowListener(reviewManager, activity))
                }
            }
        }
    }
}
