/*
 * Turns a push bundle into a system notification. PushPayload reads title and body from either key
 * family and strips FCM's own keys. PushNotifier posts a notification whose tap relaunches the app
 * with the remaining pairs as extras.
 */
package pushdisplay

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.core.app.NotificationCompat
import java.util.concurrent.Executor
import notification.ChannelSetup

/** A push message's notification keys (gcm.n.*, or the older gcm.notification.*) and its data. */
class PushPayload(private val extras: Bundle) {
    val title: String? get() = text("title")

    val body: String? get() = text("body")

    /** The message's own pairs, without FCM's keys. */
    val data: Bundle
        get() = Bundle(extras).apply {
            // Filters a copy, leaving the original extras intact, and removes from the copy while
            // iterating the original's keys.
            extras.keySet().filter { it.startsWith("gcm.") || it.startsWith("google.") }.forEach { remove(it) }
        }

    private fun text(key: String) = extras.getString("gcm.n.$key") ?: extras.getString("gcm.notification.$key")
}

/**
 * Shows a push message's notification on the app's channel; a tap opens the app with the
 * message's data as the intent's extras. The executor would fetch a notification image; none is
 * fetched.
 */
class PushNotifier(private val context: Context, private val payload: PushPayload, private val executor: Executor) {
    fun show() {
        // The time truncated to Int is both notification id and request code, so each message gets
        // its own notification; two in the same millisecond share one, and the later replaces the
        // earlier.
        val id = System.currentTimeMillis().toInt()
        // Throws if the package has no launch intent. CLEAR_TOP with SINGLE_TOP delivers the
        // intent to a running launcher activity rather than stacking a new one.
        val intent = context.packageManager.getLaunchIntentForPackage(context.packageName)!!
            .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
            .putExtras(payload.data)
        // FLAG_IMMUTABLE is required from Android 12; FLAG_ONE_SHOT makes the tap work once.
        val tap = PendingIntent.getActivity(context, id, intent, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_ONE_SHOT)
        val notification = NotificationCompat.Builder(context, ChannelSetup.CHANNEL_ID)
            .setSmallIcon(context.applicationInfo.icon)
            .setContentTitle(payload.title)
            .setContentText(payload.body)
            .setAutoCancel(true)
            .setContentIntent(tap)
            .build()
        context.getSystemService(NotificationManager::class.java)!!.notify(id, notification)
    }
}
