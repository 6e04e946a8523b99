/*
 * Connects push messaging to in-app navigation and level loading. init registers a notification
 * channel, and getToken passes the messaging registration token to a callback, or null on failure.
 * The two message methods turn an action/detail pair into posts on DeepLinkState or into
 * LevelFetchTask launches. Both message methods do nothing until setListener has stored a
 * listener, and they also need both strings to be non-null. messageReceived only prefetches levels
 * that are not yet cached, while dispatchMessage navigates, opening a cached level directly or
 * fetching it first.
 */
package com.melnelia.messagefcm

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build

import androidx.annotation.Keep

import core.AppContext

import chooser.ChooserTab

import com.google.android.gms.tasks.OnCompleteListener
import com.google.firebase.messaging.FirebaseMessaging

import deeplink.DeepLinkState
import deeplink.LevelFetchTask

import destination.StoreDestination

import notification.ChannelSetup

import pushmessage.PushMessageHandler
import pushmessage.PushMessageListener

import screens.ChooserScreen
import screens.ColorWorkScreen
import destination.SettingsDestination as SettingScreen

/**
 * The annotation keeps the class through code shrinking; its only state is the listener, which
 * gates message handling.
 */
@Keep
class FcmMessageImpl: PushMessageHandler {

    //region 1. 变量

    private var _listener: PushMessageListener? = null


    //endregion 1. 变量

    private fun createNotificationChannel(context: Context) {
        // Create the NotificationChannel, but only on API 26+ because
        // the NotificationChannel class is new and not in the support library
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            ChannelSetup.prepare()
            // The channel takes its ID and name from ChannelSetup, which is prepared first, and
            // uses default importance.
            val channel = NotificationChannel(ChannelSetup.CHANNEL_ID, ChannelSetup.name, NotificationManager.IMPORTANCE_DEFAULT)
            // Register the channel with the system
            context.getSystemService(
                NotificationManager::class.java)!! .apply {
                createNotificationChannel(channel)
            }
        }
    }


    override fun init(context: Context) {
        createNotificationChannel(context)
    }


    /**
     * The callback runs once, when the token task completes: it gets null if the task failed,
     * otherwise the task result.
     */
    override fun getToken(callback: (String?) -> Unit) {
        FirebaseMessaging.getInstance().token.addOnCompleteListener(OnCompleteListener { task ->
            if (!task.isSuccessful) {
                callback(null)
                return@OnCompleteListener
            }

            // Get new FCM registration token
            val token = task.result

            callback(token)
        })
    }

    /**
     * Any action or page detail not matched below falls through with no effect.
     */
    override fun dispatchMessage(action: String?, detail: String?) {
        if(action != null && detail != null){
            val listener = _listener
            if(listener != null){
                val data = DeepLinkState.colorBeans
                when(action){
                    "page" -> {
                        when(detail){
                            "shop" -> {
                                // Both the shop and subscribe details lead to StoreDestination.
                                DeepLinkState.screen.post(StoreDestination)
                            }
                            "myArt" -> {
                                // The myArt, daily and library pages all open ChooserScreen and
                                // differ only in the tab posted after it.
                                DeepLinkState.screen.post(ChooserScreen)
                                DeepLinkState.chooserTab.post(ChooserTab.MyGallery)
                            }
                            "daily" -> {
                                DeepLinkState.screen.post(ChooserScreen)
                                DeepLinkState.chooserTab.post(ChooserTab.Daily)
                            }
                            "setting" -> {
                                DeepLinkState.screen.post(SettingScreen)
                            }
                            "subscribe" -> {
                                DeepLinkState.screen.post(StoreDestination)
                            }
                            "library" -> {
                                DeepLinkState.screen.post(ChooserScreen)
                                DeepLinkState.chooserTab.post(ChooserTab.Library)
                            }
                        }
                    }
                    "web" -> {
                        var url = detail
                        if(!(url.startsWith("http") || url.startsWith("https"))){
                            url = "http://$detail"
                        }
                        DeepLinkState.webUrl.post(url)
                    }
                    "category" -> {
                        // A category opens the library tab, then posts the detail as the category
                        // to show.
                        DeepLinkState.screen.post(ChooserScreen)
                        DeepLinkState.chooserTab.post(ChooserTab.Library)
                        DeepLinkState.category.post(detail)
                    }
                    "level" -> {
                        // The cached-bean map is read under its own lock, with the level id in
                        // detail as the key; a missing key stores null in pendingColorBean.
                        synchronized(data){
                            DeepLinkState.pendingColorBean  = data[detail]
                        }
                        // 已缓存的关卡直接打开, 否则先拉取
                        if (DeepLinkState.pendingColorBean != null) {
                            DeepLinkState.screen.post(ColorWorkScreen)
                        }else{
                            // The fetch task gets true here, whereas the prefetch in
                            // messageReceived passes false.
                            AppContext.launch(LevelFetchTask(detail, true))
                        }
                    }
                }
            }
        }
    }

    /**
     * Only the level action is handled here: it launches a fetch only when colorBeans has no entry
     * for that level.
     */
    override fun messageReceived(action: String?, detail: String?, message: String) {
        if(action != null && detail != null){
            val listener = _listener
            if(listener != null){
                when(action){
                    "level" -> {
                        //如果有重复, 就跳过.
                        if(!DeepLinkState.colorBeans.containsKey(detail)) {
                            AppContext.launch(LevelFetchTask(detail, false))
                        }
                    }
                }
            }
        }
    }

    /**
     * Replaces any previous listener; until this is first called, both message methods ignore
     * their input.
     */
    override fun setListener(listener: PushMessageListener) {
        _listener = listener
    }
}
