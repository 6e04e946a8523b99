/*
 * Draws the app's navigation host with the splash screen layered over it in one Box, and both get
 * the same inner padding. The splash stays on top while splashVisible is true and fades out when
 * it turns false.
 */
package app.main

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.navigation.compose.NavHost
import app.splash.SplashScreen
import app.compose.NavigationHelper
import app.navigation.NavGraphLambda
import evvino.LibraryRoute

class MainScreenContent(
    private val navigationHelper: NavigationHelper,
    private val splashVisible: State<Boolean>,
) {
    @Composable
    operator fun invoke(innerPadding: PaddingValues) {
        Box(modifier = Modifier) {
            // Starts at the library route with no enter animation and builds its destinations from
            // the shared navigation helper.
            NavHost(
                navController         = navigationHelper.navController,
                startDestination      = LibraryRoute.INSTANCE.rootName,
                modifier              = Modifier.padding(innerPadding),
                enterTransition       = NoneEnterTransition,
                exitTransition        = NoExitTransition,
                builder               = NavGraphLambda(navigationHelper),
            )

            // Declared after the NavHost so it draws on top; on exit it fades to fully transparent
            // over 700 ms.
            AnimatedVisibility(
                visible = splashVisible.value,
                exit = fadeOut(
                    animationSpec = tween(durationMillis = 700),
                    targetAlpha = 0f
                ),
                content = { SplashScreen(innerPadding) }
            )
        }
    }
}
