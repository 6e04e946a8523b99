package core

import android.app.Activity
import android.app.Application
import com.melnelia.colorwinter.model.ColorDetailImpl
import java.lang.ref.Reference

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
}
