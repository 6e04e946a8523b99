package core

import android.app.Activity
import android.app.Application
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
}
