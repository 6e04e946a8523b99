package app.model

import androidx.lifecycle.MutableLiveData

/**
 * State of the running app: whether it is in the foreground, and when it was last active.
 */
object AppState {
    @JvmStatic
    var lastActiveTime = 0L

    @JvmStatic
    val foregroundLiveData = MutableLiveData<Boolean>()
}
