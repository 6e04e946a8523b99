/*
 * Reacts to the current main UI state by sending analytics events and stamping shared GameUtils
 * time fields. The MainLoading branch stamps startTime and lastFrameTime. The success branch later
 * stamps elapsedTime and pauseStartTime and reports durations built from both sets of stamps, so
 * loading must be handled first for those figures to cover the load. The first cached or
 * successful state sets the shared hasNavigatedHome flag and launches InitDelayTask on the view
 * model's scope.
 */
package app.main

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.lifecycle.viewModelScope
import app.analytics.AnalyticsFacade
import app.compose.NavigationHelper
import app.model.AppState
import quavoto.GameUtils
import app.time.DurationUtils
import app.utils.DateUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import uistate.MainIdle
import uistate.MainLoadInitFail
import uistate.MainLoadInitSuccess
import uistate.MainLoading
import uistate.MainSplashCached
import uistate.MainState

class InitStateHandler(
    private val viewModel: MainViewModel,
    private val initState: State<MainState>,
    private val hasNavigatedHome: MutableState<Boolean>,
    private val navigationHelper: NavigationHelper
) {
    /**
     * Suspends only by signature: every branch returns without waiting, because the delayed
     * navigation is launched separately.
     */
    suspend operator fun invoke() {
        when (val state = initState.value) {
            is MainLoading -> {
                AnalyticsFacade.trackSimpleEvent("app_loading_start")
                GameUtils.lastFrameTime = System.currentTimeMillis()
                GameUtils.startTime = System.currentTimeMillis()

            }
            is MainIdle -> {
            }
            is MainLoadInitFail -> {
                val internetAccess: Int
                // Map the network state to the reported internet_access code
                when (DateUtils.networkState().ordinal) {
                    // Example: an ordinal of 3 reports 1, and any ordinal above 7 throws
                    // NoWhenBranchMatchedException before any event is sent.
                    1 -> internetAccess = 4
                    2, 6, 7 -> internetAccess = 5
                    3 -> internetAccess = 1
                    5 -> internetAccess = 3
                    0 -> internetAccess = 6
                    4 -> internetAccess = 2
                    else -> throw NoWhenBranchMatchedException()
                }
                val params = android.os.Bundle().apply {
                    putString("cause", "Request for server data failed")
                    putInt("internet_access", internetAccess)
                }
                AnalyticsFacade.trackEvent(params, "app_init_loading_failure")

            }

            is MainSplashCached, is MainLoadInitSuccess -> {
                // The shared flag lets this branch run once, so a MainLoadInitSuccess after
                // MainSplashCached neither logs again nor launches a second InitDelayTask.
                if (hasNavigatedHome.value) return
                hasNavigatedHome.value = true
                AnalyticsFacade.trackSimpleEvent("home_page_display")
                GameUtils.elapsedTime = System.currentTimeMillis()
                GameUtils.pauseStartTime = System.currentTimeMillis()
                // Only first launches also report request_duration, the span from the startTime
                // stamped while loading to the pauseStartTime just set.
                if (AppState.launchInfo().isFirstLaunch) {
                    val params = android.os.Bundle().apply {
                        // Each value is an end stamp minus a start stamp passed to
                        // DurationUtils.durationOf; for example, a launch startTime of 1000 and a
                        // lastFrameTime of 1400 pass 400.
                        putLong("preparation_duration", DurationUtils.durationOf(GameUtils.lastFrameTime - AppState.launchInfo().startTime()))
                        putLong("splash_screen_duration", DurationUtils.durationOf(GameUtils.elapsedTime - GameUtils.lastFrameTime))
                        putLong("request_duration", DurationUtils.durationOf(GameUtils.pauseStartTime - GameUtils.startTime))
                        putLong("total_duration", DurationUtils.durationOf(GameUtils.pauseStartTime - AppState.launchInfo().startTime()))
                    }
                    AnalyticsFacade.trackEvent(params, "app_initial_load")
                } else {
                    val params = android.os.Bundle().apply {
                        putLong("preparation_duration", DurationUtils.durationOf(GameUtils.lastFrameTime - AppState.launchInfo().startTime()))
                        putLong("splash_screen_duration", DurationUtils.durationOf(GameUtils.elapsedTime - GameUtils.lastFrameTime))
                        putLong("total_duration", DurationUtils.durationOf(GameUtils.pauseStartTime - AppState.launchInfo().startTime()))
                    }
                    AnalyticsFacade.trackEvent(params, "app_opening_load")
                }
                // Launched rather than awaited, so navigation runs on the main dispatcher in the
                // view model's scope and continues after invoke returns.
                viewModel.viewModelScope.launch(Dispatchers.Main) {
                    InitDelayTask(navigationHelper).run()
                }
            }
        }
    }
}
