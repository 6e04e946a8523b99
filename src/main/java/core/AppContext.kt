/*
 * Holds process-wide references: the Application, a reference to the current Activity, the last
 * opened picture, and a main-thread coroutine scope that outlives any screen. All are mutable
 * statics holding whatever was last assigned. appContext throws a NullPointerException if it is
 * read before applicationRef is set.
 */
package core

import android.app.Activity
import android.app.Application
import com.melnelia.colorwinter.model.ColorDetailImpl
import java.lang.ref.Reference
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

/**
 * The application and the current activity, set by ApplicationBase and ActivityBase.
 */
object AppContext {
    @JvmStatic
    var applicationRef: Application? = null

    @JvmStatic
    val appContext: Application
        get() = applicationRef!!

    @JvmStatic
    var activityRef: Reference<Activity>? = null

    /**
     * The picture the user opened last.
     */
    @JvmStatic
    var colorDetail: ColorDetailImpl? = null
        private set

    @JvmStatic
    fun publishColorDetail(detail: ColorDetailImpl?) {
        colorDetail = detail
    }

    /** The app's own scope, on the main thread, apart from any screen. */
    @JvmStatic
    val scope = MainScope()

    @JvmStatic
    fun launch(block: suspend () -> Unit) = scope.launch { block() }
}
