package app.coloring

import app.analytics.AnalyticsFacade
import android.os.Build
import android.os.Bundle
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.runtime.MutableState
import androidx.navigation.NavController
import com.melnelia.colorwinter.analysis.ColorSourceData
import com.melnelia.colorwinter.model.ColorDetailImpl
import com.melnelia.colorwinter.model.LibraryData
import com.melnelia.colorwinter.model.MyGalleryData
import completion.CompletedState
import completion.SaveRequest
import app.compose.NavigationHelper
import concurrent.ColorScreenScope
import config.ParserConfig
import coroutines.SuspendHolder
import coroutines.launchSuspend
import descriptors.ClassInfo
import grid.SuspendWrapper
import holder.ParserHolder
import app.ui.click.NavigateToStartOptions
import palette.ColorGroupInfo
import parsing.ParserInfo
import parsing.StreamParser
import permissions.Navigator2
import reflection.ClassData
import reflection.ReflectionError
import reflection.ReflectionUtils
import reflection.TypeHolder
import routing.RouteEntry
import java.io.ByteArrayInputStream
import java.lang.reflect.Type
import java.util.ArrayList

/**
 * 按 [kind] 分派的无参回调，三个参数的含义随 kind 而定。
 */
class ColoringTask(
    val receiver: Any?,
    val first: Any?,
    val second: Any?,
    val kind: Int,
) : () -> Any? {

    /**
     * Maps to kind 1, with helper as receiver, scope as first and controller as second, matching
     * the casts in run() for that kind.
     */
    constructor(scope: ColorScreenScope, controller: ColorDetailController, helper: NavigationHelper) :
        this(helper, scope, controller, 1)

    /**
     * Kinds 9, 3, 10, 5 and 7 return a value, and kind 3 only builds the wrapper without running
     * it. Every other kind goes through run() and yields Unit.
     */
    override fun invoke(): Any? = when (kind) {
        9 -> resolveGenericSuperclass(receiver as SuspendHolder, first, second as TypeHolder)
        3 -> SuspendWrapper(receiver as ColorScreenScope, first as LazyGridState, second as (Any?) -> Any?)
        10 -> {
            val parser = receiver as ParserInfo
            val stream = first as ByteArrayInputStream
            // Options are read from configRef at invoke time, so each parse uses the config
            // current at that moment.
            val options = ((second as ParserHolder).configRef.value as ParserConfig).options
            (parser as StreamParser).parse(stream, options)
        }
        5 -> {
            (receiver as (LibraryData?, ColorSourceData?) -> Unit).invoke(first as LibraryData?, second as ColorSourceData?)
            Unit
        }
        7 -> {
            (receiver as (MyGalleryData?, ColorSourceData?) -> Unit).invoke(first as MyGalleryData?, second as ColorSourceData?)
            Unit
        }
        else -> { run(); Unit }
    }

    private fun run() {
        when (kind) {
            0 -> {
                val nav = receiver as NavigationHelper
                // The listener is assigned before activate, so it is already attached when loading
                // starts.
                nav.pageLoader.listener = ColorDataListener(
                    first as MutableState<*>,
                    nav,
                    second as ColorDetailController
                )
                nav.pageLoader.activate("ngift")
            }
            1 -> PauseRestartHandler(second as ColorDetailController, receiver as NavigationHelper, null)
                .let { block -> (first as ColorScreenScope).launchSuspend(null, 0, block, 3) }
            2 -> {
                val nav = receiver as NavigationHelper
                nav.colorDetail?.let { d ->
                    nav.colorSource?.let { s ->
                        val bundle = Bundle().apply {
                            putString("id", d.getPaintId())
                            putString("cause_analysis", s.cause)
                        }
                        AnalyticsFacade.trackEvent(bundle, "picture_completion_download")
                    }
                }
                // On Q and above the save is requested without any permission check. Below Q the
                // permission state decides.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    (first as CompletedState).request(SaveRequest.DEFAULT)
                } else {
                    val state = second as Navigator2
                    if (state.permissionGranted.value) {
                        (first as CompletedState).request(SaveRequest.DEFAULT)
                    } else {
                        // Without permission only the permission request is launched here, and no
                        // save is requested.
                        val l = state.launcher
                        if (l != null) {
                            l.launch(ArrayList(state.permissions.map { it.name }).toTypedArray())
                        } else {
                            // A missing launcher throws rather than silently skipping both the
                            // save and the request.
                            throw IllegalStateException("ActivityResultLauncher cannot be null")
                        }
                    }
                }
            }
            4 -> {
                val route = receiver as RouteEntry
                val target = first as String?
                if (route.route != target) {
                    val nav = second as NavController
                    nav.navigate(route.route, NavigateToStartOptions(nav))
                }
            }
            6 -> {
                val nav = receiver as NavigationHelper
                val detail = (first as MutableState<*>).value
                val source = (second as MutableState<*>).value
                // Either state holding null throws at these casts.
                nav.applyColorDetail(detail as ColorDetailImpl, source as ColorSourceData)
            }
            else -> {
                val light = receiver as (ColorGroupInfo?) -> Unit
                (first as MutableState<Boolean>).value = true
                light((second as MutableState<*>).value as ColorGroupInfo?)
            }
        }
    }

    // 取所属类在 Java 反射中对应的泛型父类或泛型接口
    private fun resolveGenericSuperclass(type: SuspendHolder, data: Any?, holder: TypeHolder): Type {
        val classifier = type.typeConstructor().declaration()
        if (classifier !is ClassInfo) {
            throw ReflectionError("Supertype not a class: $classifier")
        }
        val superClass = ReflectionUtils.javaClassOf(classifier)
            ?: throw ReflectionError("Unsupported superclass of " + (data as ClassData) + ": " + classifier)
        val jClass = holder.jClass
        // Class objects compare by identity. When the direct superclass is not the match, the
        // match must be one of the implemented interfaces.
        return if (jClass.superclass == superClass) {
            jClass.genericSuperclass
        } else {
            val index = jClass.interfaces.indexOf(superClass)
            if (index < 0) {
                throw ReflectionError(
                    "No superclass of " + (data as ClassData) + " in Java reflection for " + classifier
                )
            }
            // genericInterfaces follows the same order as interfaces, so the index found there
            // selects the matching generic form.
            jClass.genericInterfaces[index]
        }
    }
}
