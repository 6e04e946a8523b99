/*
 * Ties a NavigationDispatcher to the owner's lifecycle. onStart clears paused and calls resume,
 * and onStop sets paused, then cancels and drops any pending task.
 */
package com.melnelia.colorwinter.navigation

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

import dispatch.NavigationDispatcher

class NavigationLifecycleObserver(private val navigation: NavigationDispatcher) : DefaultLifecycleObserver {
    override fun onStart(owner: LifecycleOwner) {
        navigation.paused = false
        navigation.resume()
    }
    override fun onStop(owner: LifecycleOwner) {
        navigation.paused = true
        navigation.pendingTask?.cancel(null)
        navigation.pendingTask = null
    }
}
