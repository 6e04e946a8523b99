/*
 * Handles each incoming push message in two independent steps. First it shows a system
 * notification when the payload carries the notification flag. Then it stores the raw data map and
 * forwards its action and detail to the current PushMessageHandlers handler, if one is set.
 */
package com.melnelia.messagefcm

import android.content.Intent

import com.google.android.gms.common.util.concurrent.NamedThreadFactory
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

import java.util.concurrent.Executors

import pushdisplay.PushNotifier
import pushdisplay.PushPayload

import pushlog.PushLog

import pushmessage.PushMessageHandlers

class MyFirebaseMessagingService : FirebaseMessagingService() {

    override fun onMessageReceived(message: RemoteMessage) {
        //1.notification

        val notificationIntent = Intent()

        // Copies the message's intent extras; the non-null assertion throws if the intent has
        // none.
        notificationIntent.putExtras(message.toIntent().extras!!)

        val extras = notificationIntent.extras
        if(extras != null) {
            // 数据中带有 notification 标记(gcm.n.e 或旧前缀的同名字段)时才显示通知
            if ("1" == extras.getString("gcm.n.e") || "1" == extras.getString(
                    if ("gcm.n.e".startsWith("gcm.n.")) "gcm.n.e".replace("gcm.n.", "gcm.notification.") else "gcm.n.e")) {
                val payload = PushPayload(extras)
                // Each shown notification gets its own single-thread executor, which is shut down
                // once show returns; shutdown refuses new work but lets queued tasks finish.
                val executor = Executors.newSingleThreadExecutor(NamedThreadFactory("Firebase-Messaging-Network-Io"))
                val notifier = PushNotifier(this, payload, executor)
                try {
                    notifier.show()
                }finally {
                    executor.shutdown()
                }
            }

        }

        //2.自定义消息

        val action: String? = message.data["action"]
        val detail: String? = message.data["detail"]
        // The map's toString form is stored in PushLog.lastMessage and also passed on as the
        // message text.
        val rawData = message.data.toString()
        PushLog.lastMessage.update(rawData)
        PushMessageHandlers.handler.value?.messageReceived(action, detail, rawData)
    }

}
