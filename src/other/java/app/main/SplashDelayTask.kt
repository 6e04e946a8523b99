package app.main

import app.model.InitState
import kotlinx.coroutines.delay

class SplashDelayTask(
    private val viewModel: MainViewModel
) {
    suspend operator fun invoke() {
        // Holds the splash for at least 1.5 s before the state is settled.
        delay(1500L)
        // Load status 2 without any init data falls back to the idle state
        if (viewModel.loadStatus == 2 && viewModel.initData == null) {
            viewModel.setInitState(InitState.InitStateIdle)
        } else if (viewModel.stateFlow.value !is InitState.InitStateFailed || viewModel.stateFlow.value !is InitState.InitStateCompleted) {
            // Loaded is set only when init data exists; otherwise the state is left as it is.
            if (viewModel.initData != null) {
                viewModel.setInitState(InitState.InitStateLoaded(viewModel.initData!!))
            }

        }

    }

}
