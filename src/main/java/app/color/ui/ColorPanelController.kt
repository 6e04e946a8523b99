/*
 * Drives one colouring session as a process-wide singleton. initPanel must come first, because it
 * makes the canvas that loadColor and downloadColor need, and both return without any work while
 * it is missing. loadColor then either renders the unpacked picture or downloads it first. render
 * parses the pixels into a ColorSet, paints the kept regions back and publishes the result. Each
 * tap on the canvas reaches keepFill, which updates the progress on the main thread and saves it
 * on a one-at-a-time IO dispatcher, while loadState and screenCallback connect the async load to a
 * screen that may attach before or after it ends.
 */
package app.color.ui

import android.content.Context
import android.graphics.BitmapFactory
import api.service.StreamApi
import app.coloring.PanelCallback
import app.coloring.LoadState
import app.gallery.SoundManager
import app.init.DependencyProvider
import colordata.ColorGroupInfo
import colordata.ColorRepository
import colordata.ColorSet
import colordata.ColorSetHolder
import colorgame.render.ColorViewTarget
import colorgame.render.ColorViewUpdateTask
import com.melnelia.color.view.ColorView
import com.melnelia.colorwinter.event.ColorProgressChangeEvent
import com.melnelia.colorwinter.model.ColorDetailImpl
import java.io.File
import java.util.zip.ZipInputStream
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus
import quavoto.GameUtils

/**
 * The colouring panel: the canvas of the picture that is open, its package's loading (download,
 * unpack, parse) and the painting it keeps.
 */
object ColorPanelController {
    /**
     * SupervisorJob keeps one failed load from cancelling the scope; with Main, the code after
     * each withContext runs on the main thread again.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
    @OptIn(ExperimentalCoroutinesApi::class)
    private val keeper = Dispatchers.IO.limitedParallelism(1)
    /**
     * Resolved on the first download only.
     */
    private val streamApi by lazy { DependencyProvider.streamApi() as StreamApi }

    /** The canvas the colouring screen shows. */
    val mutableViewState = MutableStateFlow<ColorView?>(null)
    val viewState: StateFlow<ColorView?> get() = mutableViewState

    /**
     * Set by initPanel; while it is null the load functions do nothing, and applyColorGroup only
     * stores the group.
     */
    var colorView: ColorView? = null
    var colorDetail: ColorDetailImpl? = null
    var currentColorSet: ColorSetHolder? = null
    var currentGroupInfo: ColorGroupInfo? = null
    var cachedDetail: ColorDetailImpl? = null
    var isVisible: Boolean? = null
    var backgroundColor = 0xFFFFFF
    var cachedRadius: Int? = null
    var cachedGroup: ColorGroupInfo? = null
    var outlineRadius: Int? = null
    var pendingGroup: ColorGroupInfo? = null
    /**
     * Starts as Loading; the download failure path sets it to Error.
     */
    var loadState = LoadState.Loading

    /** The package had to be downloaded for this load. */
    var needsDownload = false

    /** This load restored a kept painting. */
    var fromCache = false
    var screenCallback: PanelCallback? = null
    var renderJob: Job? = null
    var downloadJob: Job? = null
    val soundPlayerLazy = lazy { SoundManager() }

    /** The screen's callback; one attached after the load ended hears of it at once. */
    fun attachCallback(callback: PanelCallback) {
        screenCallback = callback
        // While the state is Loading the callback hears nothing now and depends on later calls;
        // Success also needs currentColorSet to be set.
        when (loadState) {
            LoadState.Success -> currentColorSet?.let { callback.loaded(it) }
            LoadState.Error -> callback.failed()
            else -> {}
        }
    }

    fun setOutlineRadius(radius: Int) {
        outlineRadius = radius
    }

    /** Selects the colour group whose regions a tap paints. */
    fun applyColorGroup(group: ColorGroupInfo?, animate: Boolean, auto: Boolean) {
        currentGroupInfo = group
        val view = colorView ?: return
        // setHolder is null until render has run, so a group chosen before that is only stored.
        view.setHolder?.group = group
        ColorView.refreshRender(view)
    }

    /** A new canvas for the picture; [interactive] lets taps paint and gestures zoom. */
    fun initPanel(context: Context, detail: ColorDetailImpl, interactive: Boolean) {
        colorDetail = detail
        val view = ColorView(context)
        view.setEnableGesture(interactive)
        // Every region painted on the canvas goes through keepFill.
        view.onFill = { keepFill(it) }
        colorView = view
        // Publishing the view replaces any canvas the screen showed before.
        mutableViewState.value = view
    }

    /** Loads the picture's package: from the app's files if it was unpacked before, else downloaded. */
    fun loadColor(detail: ColorDetailImpl) {
        GameUtils.frameStartTime = System.currentTimeMillis()
        // The picture file only appears through the rename after a full copy, so its presence
        // means a complete earlier unpack. A crash in the middle of the copy leaves only the .part
        // file, and the next load downloads again.
        needsDownload = !File(ColorRepository.pathFor(detail.paintId), ColorRepository.PICTURE).exists()
        if (needsDownload) {
            downloadColor(detail)
        } else {
            val view = colorView ?: return
            // render comes back to the main thread for its view updates.
            renderJob = scope.launch { render(view, detail) }
        }
    }

    /** Downloads the package and unpacks its picture into the picture's folder, then loads it. */
    fun downloadColor(detail: ColorDetailImpl) {
        val view = colorView ?: return
        downloadJob = scope.launch {
            try {
                withContext(Dispatchers.IO) {
                    // A null zipUrl throws here and takes the same failure path as a network
                    // error.
                    val body = streamApi.downloadStream(detail.colorBean.zipUrl!!)
                    GameUtils.lastPressTime = System.currentTimeMillis()
                    GameUtils.totalBytes = GameUtils.lastPressTime
                    val dir = ColorRepository.pathFor(detail.paintId).apply { mkdirs() }
                    // Writing to a .part file first keeps a half-written picture from passing the
                    // exists check in loadColor.
                    val part = File(dir, ColorRepository.PICTURE + ".part")
                    ZipInputStream(body.byteStream()).use { zip ->
                        while (true) {
                            // Entries are skipped until the one named PICTURE; running out of
                            // entries throws, and the download counts as failed.
                            val entry = zip.nextEntry ?: error("no ${ColorRepository.PICTURE} in the package")
                            if (entry.name == ColorRepository.PICTURE) break
                        }
                        // copyTo reads only the current entry and stops at its end.
                        part.outputStream().use { zip.copyTo(it) }
                    }
                    // A failed rename throws, so the load fails instead of rendering a file that
                    // is not there.
                    check(part.renameTo(File(dir, ColorRepository.PICTURE)))
                    GameUtils.sessionId = System.currentTimeMillis()
                }
            } catch (e: Exception) {
                // Cancellation is rethrown, so cancelling downloadJob is not reported as a
                // failure.
                if (e is kotlinx.coroutines.CancellationException) throw e
                // A callback that attaches after this point learns of the error through
                // attachCallback.
                screenCallback?.failed()
                loadState = LoadState.Error
                GameUtils.reportPictureFailure(detail, "File download failed")
                return@launch
            }
            // Back on the main thread, a successful download always goes straight on into render.
            render(view, detail)
        }
    }

    /** Parses the unpacked picture, restores the kept painting and shows it on the canvas. */
    private suspend fun render(view: ColorView, detail: ColorDetailImpl) {
        GameUtils.lastUpdateTime = System.currentTimeMillis()
        val holder = try {
            withContext(Dispatchers.IO) {
                val file = File(ColorRepository.pathFor(detail.paintId), ColorRepository.PICTURE)
                // decodeStream gives null for data that is not an image, and that is turned into
                // an exception.
                val bitmap = file.inputStream().use { BitmapFactory.decodeStream(it) } ?: error("not a picture: $file")
                // One int per pixel: a picture of 200 by 150 gives 30000 entries.
                val pixels = IntArray(bitmap.width * bitmap.height)
                bitmap.getPixels(pixels, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height)
                val set = ColorSet.parse(pixels, bitmap.width, bitmap.height)
                // Kept region ids that are missing from this set are dropped before painting.
                ColorRepository.paintedOf(detail.paintId).filter { set.regions.indexOfKey(it) >= 0 }.forEach(set::paint)
                ColorSetHolder(set)
            }
        } catch (e: Exception) {
            if (e is kotlinx.coroutines.CancellationException) throw e
            null
        }
        val owner = ColorViewTarget(view, null)
        // On failure, task 3 runs and the function returns; loadState, currentColorSet and the
        // canvas holder stay as they were.
        if (holder == null) {
            ColorViewUpdateTask(owner, 3).run()
            return
        }
        // True when at least one kept region was painted back.
        fromCache = holder.colorSet!!.painted.isNotEmpty()
        view.setHolder = holder
        view.renderer.loader.colorData = holder.colorSet.regions
        // The holder is set on the canvas before currentColorSet, which keepFill and
        // attachCallback read.
        currentColorSet = holder
        owner.bitmap = ColorView.picture(holder.colorSet, null, null)
        // Tasks 4 and 2 run in this order, after the owner's bitmap is set.
        ColorViewUpdateTask(owner, 4).run()
        ColorViewUpdateTask(owner, 2).run()
    }

    /** Keeps a painted region and saves the picture's progress (finished at 100). */
    private fun keepFill(region: Int) {
        // A fill that comes before a picture is loaded is ignored.
        val detail = colorDetail ?: return
        val holder = currentColorSet ?: return
        val progress = holder.currentProgress()
        detail.colorAttribute.progress = progress
        // Progress is set on the detail before the save is launched, so the saved copy carries it;
        // a progress of 100 marks the picture finished.
        detail.colorAttribute.finished = progress >= 100
        scope.launch(keeper) {
            // The region, then the detail, then the event, in this order on the keeper dispatcher.
            ColorRepository.keepPainted(detail.paintId, region)
            // Qualified with its package because this ColorRepository is a different one from the
            // imported colordata one.
            repository.ColorRepository.saveColor(detail)
            EventBus.getDefault().post(ColorProgressChangeEvent(detail))
        }
        val group = holder.colorSet!!.colors[holder.colorSet.regions[region].group]
        // The screen gets the overall progress and whether the tapped region's colour group is now
        // complete.
        screenCallback?.fill(progress, group.progress >= 100)
    }
}
