/*
 * Connects the colour panel to the colouring screen. The panel calls loaded, failed and fill, and
 * each turns its event into state updates and one-shot effects on the ColorDetailViewModel that
 * owner must be. fill also keeps play counters in the ColorDataKey preferences and raises
 * captureRequested. captureColor writes the current painting as a PNG at the picture's local path.
 */
package app.coloring

import android.graphics.Bitmap
import app.color.ui.ColorPanelController
import app.ui.effects.NavigationLambda
import app.utils.DateUtils
import colordata.ColorSetHolder
import com.melnelia.color.view.ColorView
import java.io.File
import paths.ImagePathUtils

/**
 * The colouring screen's view model as the panel sees it: told when the picture has loaded or
 * failed, and of each fill.
 */
class PanelCallback(val owner: Any, val kind: Int) {
    /**
     * owner is cast on every read. An owner of any other type is accepted at construction and
     * throws ClassCastException at the first callback.
     */
    private val viewModel get() = owner as ColorDetailViewModel

    /**
     * The picture has loaded: the screen enters it (its progress now is where "gained this visit"
     * counts from), and is offered the gift on the first load if it qualifies.
     */
    fun loaded(holder: ColorSetHolder) {
        // This is read before ColorStateUpdater runs, so it reflects the state from before this
        // load. A reload while colorState is already Success gives false, and no gift is offered.
        val firstLoad = viewModel.uiStateFlow.value.colorState != LoadState.Success
        viewModel.updateState(ColorStateUpdater(viewModel, holder, 0))
        val state = viewModel.uiStateFlow.value
        // The state is read again after the update, so enterProgress is the progress the picture
        // loaded with.
        viewModel.enterProgress = state.progress
        viewModel.sendEffect(ColorScreenActions.ENTER)
        if (firstLoad && state.enableGift) viewModel.sendEffect(ColorScreenActions.TOGGLE)
    }

    /** The picture could not be had. */
    fun failed() {
        viewModel.updateState(NavigationLambda.errorState)
    }

    /**
     * A region was painted: it is counted and the progress shows; a finished group leaves the
     * palette (the next one is selected if the player's setting says so); at 100 the picture is
     * counted finished and the screen told, else the tips timer starts again.
     */
    fun fill(progress: Int, groupDone: Boolean) {
        viewModel.captureRequested = true
        val prefs = ColorDataKey.instance
        // A running total of painted regions across all pictures and visits; a missing key starts
        // from 0.
        prefs.putInt("region_total_total_count", prefs.getInt("region_total_total_count", 0) + 1)
        viewModel.updateState(ResultListUpdater(progress))
        val holder = ColorPanelController.currentColorSet
        // A finished group is removed only while the panel still holds a colour set; with none,
        // the palette and the selection stay as they are.
        if (groupDone && holder != null) {
            viewModel.updateState(ColorStateUpdater(viewModel, holder, 1))
            // After the removal, the first remaining group is the one offered for auto-selection;
            // an empty palette selects nothing.
            val next = viewModel.uiStateFlow.value.colors.firstOrNull()
            if (next != null && ColorView.settings().autoSelectColor) viewModel.selectColorGroup(next)
        }
        // Any fill below 100 stops here, after the tips timer is restarted; only a fill at 100 or
        // more reaches the finish counters.
        if (progress < 100) return viewModel.sendEffect(ColorScreenActions.RESTART)
        prefs.putInt("color_game_finished", prefs.getInt("color_game_finished", 0) + 1)
        // The daily count restarts when the stored first-open time is not today. For example, a
        // time from yesterday with a stored count of 3 writes 1, not 4.
        val today = DateUtils.isToday(prefs.getLong("today_first_pic_opened_time", 0L))
        prefs.putInt("today_pic_finished_count", if (today) prefs.getInt("today_pic_finished_count", 0) + 1 else 1)
        viewModel.sendEffect(ColorScreenActions.FINISH)
    }
}

/** Keeps an image of the painting beside the picture's package, where a save or a share reads it. */
fun captureColor(viewModel: ColorDetailViewModel) {
    // Without a current colour set, nothing is written.
    val set = ColorPanelController.currentColorSet?.colorSet ?: return
    val bitmap = ColorView.picture(set, null, null)
    // Any earlier image at this path is overwritten. PNG is lossless, so the quality of 100 has no
    // effect on it.
    File(ImagePathUtils.getLocalPath(viewModel.colorDetail.paintId)).outputStream().use {
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, it)
    }
}
