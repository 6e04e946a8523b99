/*
 * Base activity that publishes itself to AppContext and reports foreground state to AppState.
 */
package com.melnelia.framework

import android.os.Bundle

import androidx.activity.ComponentActivity

import java.lang.ref.SoftReference

import app.model.AppState

import core.AppContext

open class ActivityBase : ComponentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A soft reference lets the collector reclaim the activity if nothing else holds it.
        AppContext.activityRef = SoftReference(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        AppContext.activityRef?.clear()
        AppContext.activityRef = null
    }

    override fun onPause() {
        super.onPause()
        // Pause marks the app background; resume sets it back.
        AppState.foregroundLiveData.value = false
    }

    override fun onResume() {
        super.onResume()
        AppState.foregroundLiveData.value = true
    }
}
