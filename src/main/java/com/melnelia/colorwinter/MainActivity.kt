/*
 * Hosts the app's Compose content and passes push-message data to the shared push handler.
 * onCreate sets up the behaviour observer and first-day active-time tracking, and registers this
 * activity as the handler's listener. It forwards the launch intent's extras only on a fresh
 * start. onNewIntent forwards later intents, and onDestroy tears down the ad manager along with
 * the activity.
 */
package com.melnelia.colorwinter

import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import adsdk.SdkInitializer
import app.compose.mainActivityContent
import app.tasks.trackActiveTime
import com.melnelia.colorwinter.analysis.AnalysisUserBehaviorLifecycleObserver
import com.melnelia.framework.ActivityBase
import kotlinx.coroutines.launch
import pushmessage.PushMessageHandlers
import pushmessage.PushMessageListener
import stats.ActiveTimeStore

class MainActivity : ActivityBase(), PushMessageListener {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        lifecycle.addObserver(AnalysisUserBehaviorLifecycleObserver())
        // A new user's first day: the time in the app counts while it is in front.
        if (ActiveTimeStore.day1Tracking) {
            // repeatOnLifecycle starts trackActiveTime each time the activity reaches RESUMED and
            // cancels it when the activity drops below that state, so only foreground time is
            // measured.
            lifecycleScope.launch { repeatOnLifecycle(Lifecycle.State.RESUMED) { trackActiveTime(this) } }
        }
        // If no handler is set yet, nothing is registered and every later dispatch in this class
        // is skipped.
        PushMessageHandlers.handler.value?.setListener(this)
        // A tapped push message's data; a recreated activity has followed it already.
        if (savedInstanceState == null) dispatchPush(intent)
        setContent(content = mainActivityContent)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // An already-running activity receives later taps here, so these need no saved-state
        // check.
        dispatchPush(intent)
    }

    override fun onDestroy() {
        super.onDestroy()
        SdkInitializer.instance.adManager.onDestroy()
    }

    private fun dispatchPush(intent: Intent) {
        // A missing extra is passed on as null, so the handler gets nulls for an intent that
        // carries no push data.
        PushMessageHandlers.handler.value?.dispatchMessage(intent.getStringExtra("action"), intent.getStringExtra("detail"))
    }
}
