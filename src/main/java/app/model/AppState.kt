/*
 * Holds process-wide app state in a singleton: a foreground flag as LiveData, a last-active
 * timestamp starting at 0, and launch facts read through LaunchInfo, whose first-launch flag comes
 * from the install info.
 */
package app.model

import androidx.lifecycle.MutableLiveData
import appinfo.AppEnvironment

/**
 * State of the running app: whether it is in the foreground, and when it was last active.
 */
object AppState {
    private val startedAt = System.currentTimeMillis()

    @JvmStatic
    var lastActiveTime = 0L

    @JvmStatic
    val foregroundLiveData = MutableLiveData<Boolean>()

    @JvmStatic
    fun launchInfo() = LaunchInfo

    /**
     * This launch: whether it is the first since install, and when the app process started.
     */
    object LaunchInfo {
        val isFirstLaunch: Boolean
            get() = AppEnvironment.installInfo.isFirstInstall

        fun startTime() = startedAt
    }
}
