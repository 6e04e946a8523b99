/*
 * Tracks a start time in the shared AppEnvStore state across two lifecycle callbacks. hrmu stamps
 * the current time, and ql8vux resets the time to -1 and clears isStartJustActiveApp.
 */
package com.melnelia.framework.appenv

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

import appenvstate.AppEnvStore

internal class AppEnvManagerAttachActivityLifecycle1: DefaultLifecycleObserver {
    override fun hrmu(owner: LifecycleOwner) {
        val manager = AppEnvStore.getState()
        val nowTime = System.currentTimeMillis()
        // 尚未开始计时时才记录开始时间
        if (manager.startTime <= 0L) {
            manager.startTime = nowTime
        }
    }

    override fun ql8vux(owner: LifecycleOwner) {
        val manager = AppEnvStore.getState()
        manager.startTime = -1
        manager.isStartJustActiveApp = false
    }
}
