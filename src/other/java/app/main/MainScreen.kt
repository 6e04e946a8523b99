package app.main

import androidx.activity.ComponentActivity
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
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
import androidx.navigation.NavType
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import androidx.navigation.navArgument
import app.compose.rememberColorWinterAppState
import app.main.contract.MainUiState
import app.theme.ColorWinterTheme
import kotlinx.coroutines.launch

/**
 * ├── Scaffold
 *     ├── NavHost
 *     │     ├── HOME: HomeScreen
 *     │     ├── HISTORY: HistoryScreen
 *     │     ├── COLOR_STORE: ColorStoreScreen
 *     │     └── MINE: MineScreen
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
    val uiState by viewModel.uiStateFlow.collectAsStateWithLifecycle()

    // 使用 by 委托时，remember 包裹的是整个 by derivedStateOf {}
    val showPlaceholder by remember {
        // Recomputed whenever the collected uiState changes, but readers recompose only when the
        // boolean flips, which is true only in Starting.
        derivedStateOf {
            // 直接根据 uiState 判断，当 uiState 是 Starting (Loading) 时为 true
            uiState is MainUiState.Starting
        }
    }

    // Held with remember, not saved, so it resets if the activity is recreated. It keeps the
    // navigation task to one run per composition even if Completed arrives again.
    var hasNavigatedToHome by remember { mutableStateOf(false) }

    // --- 副作用 LaunchedEffect ---
    LaunchedEffect(uiState) {
        when (uiState) {
            is MainUiState.Completed -> {
                if (!hasNavigatedToHome) {
                    // Runs in the effect's scope, so a later change of uiState cancels this task.
                    launch {
                        InitDelayTask(navigationHelper).run()
                    }
                    // Set straight after launching, so re-entering Completed with a new state
                    // instance cannot start a second task.
                    hasNavigatedToHome = true
                }
            }
            else -> { /* 其他状态不处理 */ }
        }
    }

    // --- UI Composition ---
    ColorWinterTheme {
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
                    NavHost(
                        navController = navigationHelper.navController,
                        startDestination = navigationHelper.startDestination,
                        modifier = Modifier.padding(animatedPadding),
                        enterTransition = { fadeIn(animationSpec = tween(durationMillis = 120)) },
                        exitTransition = NoExitTransition,
                        popEnterTransition = { fadeIn(animationSpec = tween(durationMillis = 120)) },
                        popExitTransition = NoExitTransition,
                    ) {
                        // Routes are the enum names, so navigation must use Screens.X.name
                        // exactly.
                        composable(
                            Screens.HOME.name
                        ) {
                            HomeScreen(navigationHelper)
                        }
                        composable(
                            Screens.HISTORY.name
                        ) {
                            HistoryScreen(navigationHelper)
                        }
                        // Both path segments are required; a route without cid and mid will not
                        // match.
                        composable(
                            route = "${Screens.COLOR_STORE.name}/{cid}/{mid}",
                            arguments = listOf(
                                navArgument("cid") { type = NavType.StringType },
                                navArgument("mid") { type = NavType.StringType }
                            )
                        ) { backStackEntry ->
                            val cid = backStackEntry.arguments?.getString("cid") ?: ""
                            // A missing argument becomes an empty string, never null.
                            val mid = backStackEntry.arguments?.getString("mid") ?: ""
                            ColorStoreScreen(navigationHelper, cid, mid)
                        }
                        composable(
                            Screens.MINE.name
                        ) {
                            MineScreen(navigationHelper)
                        }
                    }

                    Column(modifier = Modifier.align(Alignment.BottomCenter)) {
                        // Height 0 hides the bar during Starting but keeps it composed; it is 56
                        // dp once loading ends.
                        ColorWinterBottomBar(
                            navigationHelper = navigationHelper,
                            modifier = Modifier.height(if (showPlaceholder) 0.dp else 56.dp),
                        )
                    }
                }
            }
        )
    }
}
