/*
 * Holds the Completed page's state and actions for one picture, working through the shared
 * ColorPanelController and the current activity. runCompletedEffect waits for the controller's
 * jobs, fills the counts and the watermark flag, and hooks replay-end so the playing flag resets.
 * toggleReplay, share and the save request act on that shared controller. CompletedDialogAction
 * carries out confirmed choices: delete and restart run in viewModelScope and are cancelled if the
 * ViewModel is cleared, while removing the watermark runs through the rewarded ad's callback.
 */
package completed

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import app.callback.AdCallback
import app.color.ui.ColorPanelController
import app.coloring.ColorDataKey
import app.colordetail.DeleteColorSuspend
import app.compose.NavigationHelper
import app.gallery.ShareImageTask
import app.main.ColoringPage
import app.ui.effects.NavigationLambda
import androidx.core.app.ComponentActivity
import com.melnelia.colorwinter.model.ColorDetailImpl
import core.AppContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import vip.VipState

/** What a save asks for: the picture as the page shows it. */
enum class SaveRequest { DEFAULT }

/**
 * The Completed page's state: the picture's pieces (its regions), how many pictures are finished,
 * whether the replay plays, and whether the watermark's icon shows.
 */
data class CompletedPanelUiState(
    val pieces: Int = 0,
    val pictureNumber: Int = 0,
    val playing: Boolean = false,
    val showWatermark: Boolean = false,
)

/**
 * The Completed page of [colorDetail]: its state, the replay on the page's canvas, save and share.
 */
class CompletedViewModel(val colorDetail: ColorDetailImpl) : ViewModel() {
    /**
     * update applies each change over the latest value, so the effect and the replay toggle can
     * each set their own fields without overwriting the other's.
     */
    val uiState = MutableStateFlow(CompletedPanelUiState())

    /** The page's effect runs once for the picture. */
    val effectKey = colorDetail.paintId

    /** Plays the painting again on the page's canvas, or stops it. */
    fun toggleReplay() {
        // Both the view and a loaded colour set must exist. If either is missing the tap does
        // nothing and playing keeps its value.
        val view = ColorPanelController.colorView ?: return
        ColorPanelController.currentColorSet ?: return
        val playing = !uiState.value.playing
        // The flag is flipped first: from false the view starts replay and the state becomes true,
        // and a second tap pauses it.
        if (playing) view.startReplay() else view.pauseReplay()
        uiState.update { it.copy(playing = playing) }
    }

    fun request(request: SaveRequest) {
        when (request) {
            // Only DEFAULT exists. It hands this view model and the activity held in AppContext's
            // reference to WallpaperSaver.
            SaveRequest.DEFAULT -> WallpaperSaver(this, AppContext.activityRef!!.get() as ComponentActivity).save()
        }
    }

    /** Shares the picture as a save makes it, through the chooser. */
    fun share() {
        // Without a live activity the share is dropped and no coroutine is started.
        val activity = AppContext.activityRef?.get() ?: return
        // A bean size of "normal" gives a 1080×1080 image, and any other value gives 1080×1920.
        val height = if (colorDetail.colorBean.size == "normal") 1080 else 1920
        // Subscribers never get the mark. Others get it while waterMark is still true, so once the
        // rewarded ad has cleared it, the share has none.
        val watermark = !VipState.isVip && colorDetail.colorAttribute.waterMark
        viewModelScope.launch {
            ShareImageTask(colorDetail.paintId, 1080, height, watermark, activity) { NavigationLambda.saveShareFlagFirst(it) }.execute()
        }
    }
}

/** Makes the page's [CompletedViewModel] for the picture. */
class CompletedViewModelFactory(private val colorDetail: ColorDetailImpl) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = CompletedViewModel(colorDetail) as T
}

/**
 * Fills the page's state once the canvas has the painting: its pieces, the number of finished
 * pictures, and the watermark's icon unless the mark is off or the player subscribes.
 */
@Suppress("UNUSED_PARAMETER")
suspend fun runCompletedEffect(completedViewModel: CompletedViewModel, appState: NavigationHelper) {
    // Only jobs that exist are joined, and a job that has already finished returns at once.
    // Without this wait the region count could be read before the set is loaded.
    listOfNotNull(ColorPanelController.downloadJob, ColorPanelController.renderJob).forEach { it.join() }
    // An absent set, colour set or region list gives 0 pieces.
    val pieces = ColorPanelController.currentColorSet?.colorSet?.regions?.size() ?: 0
    completedViewModel.uiState.update {
        it.copy(
            pieces = pieces,
            pictureNumber = ColorDataKey.instance.getInt("color_game_finished", 0),
            showWatermark = completedViewModel.colorDetail.colorAttribute.waterMark && !VipState.isVip,
        )
    }
    // Assigning the callback replaces any earlier one on the shared view. When replay ends it
    // resets playing, which restores the swatch and the play icon.
    ColorPanelController.colorView?.onReplayEnd = { completedViewModel.uiState.update { it.copy(playing = false) } }
}

/**
 * The page's confirmed actions: 1 deletes the picture and goes back, 2 starts it afresh on the
 * colouring screen in place of this page, 3 shows the rewarded ad that takes the watermark off.
 */
class CompletedDialogAction(
    private val completedViewModel: CompletedViewModel,
    private val appState: NavigationHelper,
    private val kind: Int,
) : () -> Unit {
    override fun invoke() {
        val detail = completedViewModel.colorDetail
        when (kind) {
            // The stored colouring is deleted first, and only then is the page popped, unless it
            // is the root.
            1 -> completedViewModel.viewModelScope.launch {
                DeleteColorSuspend(detail)
                appState.popIfNotRoot()
            }
            2 -> completedViewModel.viewModelScope.launch {
                DeleteColorSuspend(detail)
                // The in-memory attribute is reset after the deletion, so the detail handed on to
                // the colouring screen reads as unstarted.
                detail.colorAttribute.progress = 0
                detail.colorAttribute.finished = false
                appState.navController.navigate(ColoringPage.route) { NavigationLambda.completedNavigation(this) }
            }
            else -> {
                // Each invocation replaces the shared rewarded ad's listener. A result is ignored
                // unless the ad's scene is still "watermark" when it arrives.
                appState.rewardedAd.listener = object : AdCallback() {
                    override fun onResult() {
                        if (appState.rewardedAd.sceneName != "watermark") return
                        detail.colorAttribute.waterMark = false
                        completedViewModel.uiState.update { it.copy(showWatermark = false) }
                        // The save runs in its own IO scope rather than viewModelScope, so
                        // clearing the ViewModel does not cancel it.
                        CoroutineScope(Dispatchers.IO).launch { repository.ColorRepository.saveColor(detail) }
                    }
                }
                // Activating under the "watermark" scene is what lets the check in onResult pass.
                appState.rewardedAd.activate("watermark")
            }
        }
    }
}
