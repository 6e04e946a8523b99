/*
 * Packs several unrelated click actions into one no-argument function object, whose three slots
 * are cast to different types depending on the kind. Kinds 5 and 7 call a stored two-argument
 * lambda; the others run quit, ad, save, detail-apply or highlight steps. Each slot is cast only
 * when used, so a task whose slots don't match its kind fails only when invoked.
 */
package app.coloring

import app.analytics.AnalyticsFacade
import android.os.Build
import android.os.Bundle
import androidx.compose.runtime.MutableState
import com.melnelia.colorwinter.analysis.ColorSourceData
import com.melnelia.colorwinter.model.ColorDetailImpl
import com.melnelia.colorwinter.model.LibraryData
import com.melnelia.colorwinter.model.MyGalleryData
import completed.CompletedViewModel
import completed.SaveRequest
import app.compose.NavigationHelper
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.MultiplePermissionsState
import colordata.ColorGroupInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * 按 [kind] 分派的无参回调，三个参数的含义随 kind 而定。
 */
class ColoringTask(
    val receiver: Any?,
    val first: Any?,
    val second: Any?,
    val kind: Int,
) : () -> Unit {

    /**
     * Builds kind 1, the quit action, placing the helper, scope and view model in the slots that
     * kind 1 reads.
     */
    constructor(scope: CoroutineScope, controller: ColorDetailViewModel, helper: NavigationHelper) :
        this(helper, scope, controller, 1)

    /**
     * Kinds 5 and 7 forward a click. Every other kind goes through run().
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke() = when (kind) {
        5 -> {
            (receiver as (LibraryData?, ColorSourceData?) -> Unit).invoke(first as LibraryData?, second as ColorSourceData?)
        }
        7 -> {
            (receiver as (MyGalleryData?, ColorSourceData?) -> Unit).invoke(first as MyGalleryData?, second as ColorSourceData?)
        }
        else -> { run() }
    }

    @OptIn(ExperimentalPermissionsApi::class)
    private fun run() {
        when (kind) {
            0 -> {
                val nav = receiver as NavigationHelper
                // The listener is set first, so it is already in place when the ad tagged ngift is
                // activated.
                nav.rewardedAd.listener = GiftRewardListener(
                    first as MutableState<*>,
                    nav,
                    second as ColorDetailViewModel
                )
                nav.rewardedAd.activate("ngift")
            }
            1 -> QuitPaintCoroutine(second as ColorDetailViewModel, receiver as NavigationHelper)
                .let { block -> (first as CoroutineScope).launch(block = block) }
            2 -> {
                val nav = receiver as NavigationHelper
                // The download event is logged only when both detail and source are set; the save
                // step below runs either way.
                nav.colorDetail?.let { detail ->
                    nav.colorSource?.let { source ->
                        val bundle = Bundle().apply {
                            putString("id", detail.paintId)
                            putString("cause_analysis", source.category)
                        }
                        AnalyticsFacade.trackEvent(bundle, "picture_completion_download")
                    }
                }
                // From Android 10 (Q) the save is requested with no permission check here; older
                // versions save only when every permission in the state is granted, and otherwise
                // request them without saving on this click.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    (first as CompletedViewModel).request(SaveRequest.DEFAULT)
                } else {
                    val state = second as MultiplePermissionsState
                    if (state.allPermissionsGranted) {
                        (first as CompletedViewModel).request(SaveRequest.DEFAULT)
                    } else {
                        state.launchMultiplePermissionRequest()
                    }
                }
            }
            6 -> {
                val nav = receiver as NavigationHelper
                // Both states must hold non-null values of the expected types, or the casts below
                // throw.
                val detail = (first as MutableState<*>).value
                val source = (second as MutableState<*>).value
                nav.applyColorDetail(detail as ColorDetailImpl, source as ColorSourceData)
            }
            else -> {
                // Every kind not handled above, including 3 and 4, lands here: it sets the Boolean
                // state to true, then calls the callback with the selected color, which may be
                // null.
                val light = receiver as (ColorGroupInfo?) -> Unit
                (first as MutableState<Boolean>).value = true
                light((second as MutableState<*>).value as ColorGroupInfo?)
            }
        }
    }
}
