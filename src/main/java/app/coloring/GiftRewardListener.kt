/*
 * The callback that runs when the gift's rewarded ad pays out.
 */
package app.coloring

import androidx.compose.runtime.MutableState
import app.callback.AdCallback
import app.colordialog.TimeoutDialogController
import app.compose.NavigationHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * The gift's rewarded ad was watched: three hints are added, the picture keeps that its gift was
 * received, the gift icon goes and the tips timer starts again.
 */
class GiftRewardListener(
    private val timerState: MutableState<*>,
    private val host: NavigationHelper,
    private val viewModel: ColorDetailViewModel,
) : AdCallback() {
    override fun onResult() {
        viewModel.handleIntent(SentinelKeys.addGiftHints)
        // The flag is set before the save is launched, so the saved detail includes it.
        viewModel.colorDetail.colorAttribute.receivedGift = true
        // A fresh IO scope that is not tied to the view model, so closing the screen does not
        // cancel the save.
        CoroutineScope(Dispatchers.IO).launch { repository.ColorRepository.saveColor(viewModel.colorDetail) }
        viewModel.updateState(UiStateUpdater(false))
        (timerState.value as TimeoutDialogController).restartTimeout()
    }
}
