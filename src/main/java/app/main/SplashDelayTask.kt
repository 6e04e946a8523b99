package app.main

import kotlinx.coroutines.delay
import uistate.MainIdle
import uistate.MainLoadInitFail
import uistate.MainLoadInitSuccess
import uistate.MainSplashCached

class SplashDelayTask(
    private val viewModel: MainViewModel
) {
    suspend operator fun invoke() {
        // Holds the splash for at least 1.5 s before the state is settled.
        delay(1500L)
        // Load status 2 without any init data falls back to the idle state
        if (viewModel.loadStatus == 2 && viewModel.initData == null) {
            viewModel.setState(MainIdle)
        } else if (viewModel.uiStateFlow.value !is MainLoadInitFail && viewModel.uiStateFlow.value !is MainLoadInitSuccess) {
            // While no load has settled, Loaded is set only when init data exists; otherwise the
            // state is left as it is.
            if (viewModel.initData != null) {
                viewModel.setState(MainSplashCached(viewModel.initData!!))
            }

        }

    }

}
