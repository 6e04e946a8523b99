/*
 * The channel id is fixed. The display name stays empty until prepare reads the app name, which
 * needs the application context set first.
 */
package notification

import com.melnelia.colorwinter.R
import core.AppContext

/** The app's notification channel, on which push messages show. */
object ChannelSetup {
    const val CHANNEL_ID = "colorwinter_push"

    /** The channel's name as the system's settings show it: the app's name. */
    var name: CharSequence = ""
        private set

    fun prepare() {
        name = AppContext.appContext.getString(R.string.app_name)
    }
}
