/*
 * Drives a colouring screen: handleIntent matches each intent against the SentinelKeys values or
 * the SelectColorGroupIntent type and runs at most one branch. Most branches change state through
 * updateState with a NavigationLambda value and steer the shared ColorPanelController (its colour
 * view, renderer and zoom controller) rather than holding view state here. The startPaint branch
 * attaches a PanelCallback of kind 0, which retryLoad later reads to push the loading state back
 * to this model. The captureRequested flag is a one-shot request that the capture branch consumes.
 * Hint counts live in ColorDataKey preferences under one shared key.
 */
package app.coloring

import android.animation.ValueAnimator
import android.graphics.Matrix
import android.util.SparseArray
import androidx.core.util.valueIterator
import colordata.ColorGroupInfo
import colordata.ColorInfo
import colordata.ColorRepository
import colordata.ColorSetHolder
import com.melnelia.color.view.ColorView
import com.melnelia.colorwinter.model.ColorDetailImpl
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import androidx.lifecycle.viewModelScope
import mvi.BaseViewModel
import mvi.UiIntent
import mvi.UiState
import app.ui.effects.NavigationLambda
import app.color.ui.ColorPanelController
import panel.RenderLog
import render.ZoomAnimatorListener
import render.ZoomUpdateListener
import texture.TextureLoader
import render.RenderQueue

class ColorDetailViewModel(
    val colorDetail: ColorDetailImpl
) : BaseViewModel<ColorUiState, UiIntent>() {

    /**
     * Read and cleared by the capture branch, so a repeated capture intent with no new request
     * does nothing; volatile so a write from another thread is seen there.
     */
    @Volatile
    var captureRequested: Boolean = false
    var enterProgress: Int = 0

    /**
     * The screen starts in Loading with no colours, zero counts and every flag off.
     */
    override fun initialState(): UiState {
        return ColorUiState(
            colorState = LoadState.Loading,
            colors = emptyList(),
            tipsNum = 0,
            progress = 0,
            enableGift = false,
            showGift = false,
            showZoom = false,
            updateColorGroup = false
        )
    }

    /**
     * Copies the SparseArray values into a list, giving an empty list when colorSet is null. It
     * keeps only groups below 100 progress and orders them by the integer value of their key, so
     * key 2 comes before key 10.
     */
    fun filterAvailableColors(holder: ColorSetHolder): List<ColorGroupInfo> {
        val values = mutableListOf<ColorGroupInfo>()
        val colorSet = holder.colorSet
        val colorsArray = colorSet?.colors ?: SparseArray()
        val iterator = colorsArray.valueIterator()
        while (iterator.hasNext()) {
            values.add(iterator.next())
        }
        return values
            .filter { it.progress < 100 }
            .sortedBy { it.key.toInt() }
    }

    /** The key that restarts the screen's event collector: the picture. */
    val reloadKey = colorDetail.paintId

    /** A zoom animation of the canvas is running. */
    val isZooming get() = ColorPanelController.colorView?.renderer?.zoomController?.isAnimating == true

    /**
     * Goes through handleIntent, which also tells the screen of the new group through
     * switchColorGroup.
     */
    fun selectColorGroup(group: ColorGroupInfo) = handleIntent(SelectColorGroupIntent(group))

    /**
     * The block runs in viewModelScope, so it is cancelled when this model is cleared.
     */
    fun event(block: suspend ColorDetailViewModel.() -> Unit) {
        viewModelScope.launch { block() }
    }

    /** Zooms the canvas to a region of the selected colour. */
    fun zoomColor() = handleIntent(SentinelKeys.zoomToHint)

    /** Tells the screen which colour is selected. */
    fun switchColorGroup(switch: SwitchColorGroup) {
        sendEffect(ColorSelectEvent(switch.group))
    }

    /**
     * Intents are compared by equality with the sentinel objects; an intent that matches no branch
     * is ignored.
     */
    fun handleIntent(intent: UiIntent) {
        when {
            intent == SentinelKeys.startPaint -> {
                updateState(NavigationLambda.resetStateCopy)
                ColorPanelController.setOutlineRadius(0)
                ColorPanelController.isVisible = true
                ColorPanelController.colorView?.setEnableGesture(true)
                ColorPanelController.backgroundColor = 0xFFFFFF
                ColorPanelController.colorView?.setRenderBackgroundColor(0xFFFFFF)
                // Kind 0 is what the retryLoad branch checks before navigating to the loading
                // state.
                ColorPanelController.attachCallback(
                    PanelCallback(this, 0)
                )
                return
            }
            intent == SentinelKeys.captureSentinel -> {
                if (captureRequested) {
                    captureRequested = false
                    RenderLog.track("requestCapture", true)
                    // The capture runs on the IO dispatcher in a fresh scope, not viewModelScope,
                    // so clearing this model does not cancel it.
                    CoroutineScope(Dispatchers.IO).launch {
                        captureColor(this@ColorDetailViewModel)
                    }
                }
                return
            }
            intent is SelectColorGroupIntent -> {
                val group = intent.colorGroup
                switchColorGroup(SwitchColorGroup(group))
                // The effect is sent before the panel applies the group.
                ColorPanelController.applyColorGroup(group, false, false)
                return
            }
            intent == SentinelKeys.zoomToHint -> {
                // The state is updated before the null checks, so it changes even when no view,
                // holder or group exists and nothing zooms.
                updateState(NavigationLambda.defaultState)
                val colorView = ColorPanelController.colorView ?: return
                val holder = colorView.setHolder ?: return
                val group = holder.group ?: return
                // The group's regions still unpainted.
                val indices = group.colorIndices.filterNot { holder.colorSet?.painted?.contains(it) == true }
                // With every region of the group painted, nothing zooms and the marker is left
                // alone.
                if (indices.isNotEmpty()) {
                    val firstColorKey = indices[0]
                    val renderer = colorView.renderer
                    val colorInfo: ColorInfo? = renderer.loader.colorData.get(firstColorKey)
                    val zoomed: Boolean
                    // Without colour data for the first unpainted key, zoomed stays false and no
                    // hint marker is shown.
                    if (colorInfo != null) {
                        // Animate the canvas so the first color of the group is centered at the target scale
                        val zoomController = renderer.zoomController
                        zoomController.isAnimating = true
                        val transform = zoomController.transform
                        val startScale = transform.currentScale()
                        // The start scale and translation must be read before scaleTo below
                        // changes the matrix, since the animation runs from these values.
                        transform.matrix.getValues(transform.matrixValues)
                        val startScaleY = transform.matrixValues[Matrix.MSCALE_Y]
                        transform.matrix.getValues(transform.matrixValues)
                        val startTransX = transform.matrixValues[Matrix.MTRANS_X]
                        transform.matrix.getValues(transform.matrixValues)
                        val startTransY = transform.matrixValues[Matrix.MTRANS_Y]
                        val targetScale = zoomController.targetScale
                        // The scale jumps to the target around the view centre so that the bounds
                        // read next are the zoomed size used for the offsets.
                        zoomController.transform.scaleTo(
                            targetScale,
                            targetScale,
                            zoomController.viewWidth / 2.0f,
                            zoomController.viewHeight / 2.0f,
                            true
                        )
                        val bounds = transform.bounds
                        val imageWidth = zoomController.imageWidth
                        // Positive when the colour lies left of the image centre. Example: bounds
                        // width 1000, imageWidth 500 and centerX 100 give 1000 * (150 / 500) =
                        // 300.
                        val offsetX = bounds.width() * ((imageWidth / 2.0f - colorInfo.centerX) / imageWidth)
                        val centerY = colorInfo.centerY
                        val imageHeight = zoomController.imageHeight
                        // The same sign as X. Example: height 1600, imageHeight 800 and centerY
                        // 600 give 1600 * (-200 / 800) = -400.
                        val offsetY = bounds.height() * ((imageHeight / 2.0f - centerY) / imageHeight)
                        val endScale = zoomController.targetScale
                        val animator = ValueAnimator.ofFloat(0.0f, 1.0f)
                        animator.duration = 348L
                        // Each pair is a start value and that start minus its end: targetScale for
                        // both scales, the offsets for the translations.
                        animator.addUpdateListener(
                            ZoomUpdateListener(
                                startScale, startScale - endScale, startScaleY,
                                startScaleY - endScale, startTransX, startTransX - offsetX, startTransY,
                                startTransY - offsetY, zoomController
                            )
                        )
                        animator.addListener(ZoomAnimatorListener(zoomController, 0))
                        animator.start()
                        val delayedTask = zoomController.delayedTask
                        // Removing the pending task first keeps one copy queued; it then runs 100
                        // ms after the 348 ms animation.
                        RenderQueue.removeCallbacks(delayedTask)
                        RenderQueue.postDelayed(100 + 348L, delayedTask)
                        zoomController.refresh()
                        zoomed = true
                    } else {
                        zoomed = false
                    }
                    if (zoomed) {
                        // The hint marker is shown only once a zoom animation has started.
                        val marker = colorView.marker
                        if (marker != null) {
                            marker.setHintShown(true)
                        }
                    }
                }
            }
            intent == SentinelKeys.addRewardedHints -> {
                val prefs = ColorDataKey.instance
                // This branch adds 2 to the stored hint count, which defaults to 0. The
                // addGiftHints branch adds 3.
                prefs.putInt("color_payed_hints", prefs.getInt("color_payed_hints", 0) + 2)
                updateState(NavigationLambda.resetState)
            }
            intent == SentinelKeys.addGiftHints -> {
                val prefs = ColorDataKey.instance
                prefs.putInt("color_payed_hints", prefs.getInt("color_payed_hints", 0) + 3)
                updateState(NavigationLambda.clearStateDefault)
            }
            intent == SentinelKeys.retryLoad -> {
                // The shared panel goes back to Loading before the callback is told, whatever kind
                // the callback has.
                ColorPanelController.loadState = LoadState.Loading
                val callback = ColorPanelController.screenCallback
                if (callback != null) {
                    when (callback.kind) {
                        // Only a kind 0 callback, as attached by startPaint, gets the loading
                        // state; its owner is cast to this model.
                        0 -> (callback.owner as ColorDetailViewModel).updateState(NavigationLambda.loadingState)
                        else -> {}
                    }
                }
                val paintId = colorDetail.paintId
                val paths = ColorRepository.pathFor(paintId)
                // Cached textures for this picture's paths are cleared before the download starts
                // again.
                TextureLoader.clear(paths, true)
                ColorPanelController.downloadColor(colorDetail)
            }
            intent == SentinelKeys.refreshCanvas -> {
                updateState(NavigationLambda.clearDialogState)
                val colorView = ColorPanelController.colorView
                if (colorView != null) {
                    ColorView.refresh(colorView)
                }
            }
            intent == SentinelKeys.loadTimeout -> {
                val state = uiStateFlow.value
                // A timeout that arrives after loading has finished leaves the state unchanged.
                if (state.colorState == LoadState.Loading) {
                    updateState(NavigationLambda.loadingTimeoutState)
                }
            }
        }
    }
}
