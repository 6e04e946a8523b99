package app.coloring

import android.graphics.Bitmap
import app.color.ui.ColorPanelController
import app.ui.effects.NavigationLambda
import colordata.ColorRepository
import colordata.ColorSetHolder
import com.melnelia.color.view.ColorView
import java.io.File

/**
 * The colouring screen's view model as the panel sees it: told when the picture has loaded or
 * failed, and of each fill.
 */
class CaptureCallback(val owner: Any, val kind: Int) {
    private val viewModel get() = owner as ColorDetailViewModel

    /** The picture has loaded. */
    fun record(holder: ColorSetHolder) {
        viewModel.navigate(ColorStateUpdater(viewModel, holder, 0))
    }

    /** The picture could not be had. */
    fun cancel() {
        viewModel.navigate(NavigationLambda.errorState)
    }

    /** A region was painted: the progress shows, and a finished group leaves the palette. */
    fun fill(progress: Int, groupDone: Boolean) {
        viewModel.captureRequested = true
        viewModel.navigate(ResultListUpdater(progress))
        val holder = ColorPanelController.currentColorSet
        if (groupDone && holder != null) viewModel.navigate(ColorStateUpdater(viewModel, holder, 1))
    }
}

/** Keeps an image of the painting beside the picture's package. */
fun captureColor(viewModel: ColorDetailViewModel) {
    val set = ColorPanelController.currentColorSet?.colorSet ?: return
    val bitmap = ColorView.picture(set, null, null)
    File(ColorRepository.pathFor(viewModel.colorDetail.paintId), "painting.png").outputStream().use {
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, it)
    }
}
