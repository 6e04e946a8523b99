package app.main

import androidx.activity.ComponentActivity
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.compose.rememberNavController
import app.coloring.DerivedStateSelector
import app.compose.rememberColorWinterAppState
import app.main.contract.MainIntent
import app.talsavan.RatingPrompt
import app.theme.ColorWinterTheme
import deeplink.followDeepLinks

/**
 * ├── Scaffold
 *     ├── MainScreenContent: NavHost (NavGraphLambda) and the splash over it
 *     │     └── home: library, daily, my_gallery
 *     └── BottomBar
 *           └── ColorWinterBottomBar
 */
@Composable
fun MainScreen() {
    // --- 导航相关的所有 remember/rembr ---
    val navController = rememberNavController()
    val navigationHelper = rememberColorWinterAppState(navController)

    // --- ViewModel 相关的所有 remember/rembr ---
    val activity = LocalContext.current as ComponentActivity
    // Scoped to the activity, so this instance survives navigation between screens. The cast
    // throws if the composition's context is not itself a ComponentActivity.
    val viewModel: MainViewModel = viewModel(
        viewModelStoreOwner = activity,
        extras = activity.defaultViewModelCreationExtras
    )

    // --- 状态收集 ---
    val uiStateValue = viewModel.uiStateFlow.collectAsStateWithLifecycle()
    val uiState by uiStateValue

    // 使用 by 委托时，remember 包裹的是整个 by derivedStateOf {}
    val splashVisible = remember {
        // Recomputed whenever the collected uiState changes, but readers recompose only when the
        // boolean flips: true until there is data to show.
        derivedStateOf { DerivedStateSelector(uiStateValue, 4)() as Boolean }
    }
    val showPlaceholder by splashVisible

    // Held with remember, not saved, so it resets if the activity is recreated. It keeps the
    // navigation task to one run per composition even if a loaded state arrives again.
    val hasNavigatedToHome = remember { mutableStateOf(false) }

    // --- 副作用 LaunchedEffect ---
    LaunchedEffect(Unit) {
        viewModel.handleIntent(MainIntent.Subscribe)
        viewModel.handleIntent(MainIntent.Click(false))
    }
    LaunchedEffect(uiState) {
        InitStateHandler(viewModel, uiStateValue, hasNavigatedToHome, navigationHelper)()
    }
    // Push messages' deep links are followed once home shows.
    if (hasNavigatedToHome.value) {
        LaunchedEffect(Unit) { followDeepLinks(navigationHelper) }
    }

    // --- UI Composition ---
    ColorWinterTheme.applyTheme {
        // Only navigation-bar insets reach the content padding. While the placeholder shows, the
        // bottom padding is 0 dp, then it animates to the inset over 200 ms.
        Scaffold(
            contentWindowInsets = WindowInsets.navigationBars,
            content = {

                val bottomPadding by animateDpAsState(
                    targetValue = if (showPlaceholder) 0.dp else it.calculateBottomPadding(),
                    animationSpec = tween(
                        durationMillis = 200,
                        easing = FastOutSlowInEasing
                    ),
                    label = "PaddingAnimation"
                )

                val animatedPadding = PaddingValues(
                    start = 0.dp,
                    top = 0.dp,
                    end = 0.dp,
                    bottom = bottomPadding
                )

                Box {
                    // Padding goes on the NavHost only. The bottom bar is overlaid in the Box
                    // rather than placed in a Scaffold slot.
                    MainScreenContent(navigationHelper, splashVisible)(animatedPadding)

                    Column(modifier = Modifier.align(Alignment.BottomCenter)) {
                        // Height 0 hides the bar while the splash shows but keeps it composed; it is 56
                        // dp once there is data to show.
                        ColorWinterBottomBar(
                            navigationHelper = navigationHelper,
                            modifier = Modifier.height(if (showPlaceholder) 0.dp else 56.dp),
                        )
                    }
                    // The rating dialog, over the page and the bar.
                    RatingPrompt(navController, showPlaceholder)
                }
            }
        )
    }
}
