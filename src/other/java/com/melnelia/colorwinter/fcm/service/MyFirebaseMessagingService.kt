/*
 * Handles each incoming Firebase message in two independent steps. If the extras mark it as a
 * notification message, a PushTask built from those extras is started on its own single-thread
 * executor. Then the data map is logged and, for action "level", a StateEntry for the detail value
 * is posted on the EventBus unless StateRegistry already holds it.
 */
package com.melnelia.colorwinter.fcm.service

import com.google.android.gms.common.util.concurrent.NamedThreadFactory
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

import pushnotification.PushPayload
import pushnotification.PushTask

import levelstate.StateEntry
import levelstate.StateRegistry

import events.EventBus

import debuglog.DebugLog

class MyFirebaseMessagingService : FirebaseMessagingService() {

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        val intent = remoteMessage.toIntent()

        var isExtratNotification = false // 是否为通知消息

        val extras = intent.extras
        if (extras != null) {
            val codeKey = "gcm.n.e"
            // True when "gcm.n.e" or its "gcm.notification.e" form equals "1"; a missing key gives
            // null and counts as false.
            isExtratNotification =
                {}.let {
                    ("1" == extras.getString(codeKey))
                            || ("1" == extras.getString(if (codeKey.startsWith("gcm.n.")) codeKey.replace("gcm.n.", "gcm.notification.") else codeKey))
                }

            if (isExtratNotification) {
                val service: ExecutorService = Executors.newSingleThreadExecutor(
                    NamedThreadFactory(
                        "Firebase-Messaging-Network-Io"
                    )
                )
                val task = PushTask(
                    this,
                    PushPayload(extras),
                    service
                )

                try {
                    task.start()
                } finally {
                    // shutdown only refuses new tasks; anything already submitted to the executor
                    // still runs.
                    service.shutdown()
                }
            }
        }

        val states = StateRegistry.states

        remoteMessage.data.toString().also{
            //打印通知
            DebugLog.level.also{
                DebugLog.logger.log(remoteMessage.data.toString())
            }
        }


        val action = remoteMessage.data["action"]
        remoteMessage.data["detail"].also{
            if (action == "level"){
                // Example: action "level" with detail "12" posts StateEntry("12", false, null)
                // only if "12" is not yet a key in states.
                if (it != null && !states.containsKey(it)){
                    EventBus.post(StateEntry(it, false, null))
                }
            }
        }




    }


}
