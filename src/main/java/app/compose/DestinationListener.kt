/*
 * Reacts to every navigation change by clearing the colour panel and the current ad layout, then
 * reloading the panel when the helper holds a colorDetail. ColorPanelController is reset field by
 * field and its sound pool is released. The holder's ad job is cancelled and its layout handed
 * back to SdkInitializer before anything is rebuilt, so each destination starts from a blank
 * panel. The "color" route initialises the panel with true and may start an ad-layout coroutine.
 * The "completed" route uses false and starts no ad, and any other route stays cleared.
 */
package app.compose

import android.os.Bundle
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import app.ads2.AdLayoutCoroutine
import app.color.ui.ColorPanelController
import app.coloring.LoadState
import products.AppConfig
import adsdk.SdkInitializer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class DestinationListener(private val navigator: NavigationHelper) : NavController.OnDestinationChangedListener {

    override fun onDestinationChanged(controller: NavController, destination: NavDestination, arguments: Bundle?) {
        controller.apply {
            ColorPanelController.apply {
                // Each job is read and its field nulled before cancel is called, so the field
                // never refers to a job being cancelled.
                val currentRenderJob = renderJob
                renderJob = null
                currentRenderJob?.cancel(null)

                val currentDownloadJob = downloadJob
                downloadJob = null
                currentDownloadJob?.cancel(null)

                mutableViewState.value = null

                colorView = null

                currentColorSet = null
                currentGroupInfo = null
                cachedDetail = null
                isVisible = null
                cachedRadius = null
                cachedGroup = null
                outlineRadius = null
                pendingGroup = null

                // The state is reset to Loading here and is left that way on routes that do not
                // reload the panel below.
                loadState = LoadState.Loading

                val soundPlayer = soundPlayerLazy.value
                try {
                    // The pool is released whether or not its sound has loaded, and the fields are
                    // reset.
                    soundPlayer.soundPool?.release()
                    soundPlayer.loaded = false
                    soundPlayer.soundId = 0
                    soundPlayer.soundPool = null
                } catch (e: Throwable) {
                    // 释放音效失败时忽略
                }
            }

            val adHolder = navigator.adLayoutHolder

            // The job is cancelled before the layout is released, so a running load cannot store a
            // layout after the release.
            adHolder.job?.run {
                cancel(null)
                adHolder.job = null
            }

            adHolder.adLayout?.let {
                SdkInitializer.releaseAdLayout(it)
                adHolder.layoutFlow.value = null
                adHolder.adLayout = null
            }

            // Without a colorDetail nothing is reloaded, but the cleanup above has already run for
            // this destination.
            val colorDetail = navigator.colorDetail ?: return@apply

            val isColor = destination.route == "color"
            val context = navigator.context

            when {
                isColor -> {
                    ColorPanelController.initPanel(context, colorDetail, true)
                    ColorPanelController.loadColor(colorDetail)

                    // 尚无广告布局时才启动加载
                    if (!AppConfig.adsDisabled && adHolder.adLayout == null) {
                        // The job is kept in the holder so that the next destination change
                        // cancels it at the top of this method.
                        adHolder.job = CoroutineScope(Dispatchers.Main).launch {
                            AdLayoutCoroutine(adHolder, context).run()
                        }
                    }
                }

                destination.route == "completed" -> {
                    ColorPanelController.initPanel(context, colorDetail, false)
                    ColorPanelController.loadColor(colorDetail)
                }
            }
        }
    }
}
