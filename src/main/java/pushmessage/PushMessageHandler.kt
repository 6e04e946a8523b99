/*
 * Defines the contract the app uses for push messages, along with one shared handler.
 * PushMessageHandlers.handler builds an FcmMessageImpl the first time its value is read and hands
 * back that same instance on every later read.
 */
package pushmessage

import android.content.Context
import com.melnelia.messagefcm.FcmMessageImpl

/**
 * The app's handler of push messages: the notification channel, the token, a message received and
 * a tapped notification's data.
 */
interface PushMessageHandler {
    fun init(context: Context)

    fun getToken(callback: (String?) -> Unit)

    fun dispatchMessage(action: String?, detail: String?)

    fun messageReceived(action: String?, detail: String?, message: String)

    fun setListener(listener: PushMessageListener)
}

/** The screen that follows push messages; until one is set, the handler acts on none. */
interface PushMessageListener

object PushMessageHandlers {
    @JvmStatic
    val handler: Lazy<PushMessageHandler?> = lazy { FcmMessageImpl() }
}
