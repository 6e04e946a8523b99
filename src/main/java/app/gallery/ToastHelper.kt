/*
 * Shows long toasts for string resources on the main thread through a lazily created main-looper
 * Handler, so callers may post from any thread.
 */
package app.gallery

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.widget.Toast
import androidx.annotation.StringRes
import core.AppContext

object ToastHelper {

    private val handler by lazy { Handler(Looper.getMainLooper()) }
    private var toast: Toast? = null

    fun showToast(@StringRes resId: Int) {
        val context: Context? = AppContext.activityRef?.get()

        // Throws when AppContext.activityRef holds no activity.
        val message = context!!.resources.getString(resId)
        handler.post {
            /**
             * show 不取消 Toast
             */
            Toast.makeText(context, message, Toast.LENGTH_LONG).show()
        }
    }

}
