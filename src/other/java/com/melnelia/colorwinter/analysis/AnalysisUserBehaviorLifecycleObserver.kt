package com.melnelia.colorwinter.analysis

import android.os.Bundle

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

import analytics.Analytics

import kotlin.math.max
import kotlin.math.min

/**
 * 用户行为
 */
internal class AnalysisUserBehaviorLifecycleObserver() : DefaultLifecycleObserver{
    override fun onPause(owner: LifecycleOwner) {
        val endTime = System.currentTimeMillis()

        // The start time is written in onResume, so this measures one foreground session.
        val duration = endTime - com.android.billingclient.api.rtyo4_2.gyywowt
        // 时长限制在 0 到 2 小时之间
        val clampedDuration = max(0L, min(duration, 7200 * 1000L))
        val durationSeconds = clampedDuration / 1000

        // Sessions of 5 s or less are not logged.
        if (durationSeconds <= 5) {
            return
        }
        val operationBundle = Bundle().apply {
            putLong("time_duration", durationSeconds)
        }
        Analytics.logEvent("activity_time", operationBundle)

    }

    override fun onResume(owner: LifecycleOwner) {
        com.android.billingclient.api.rtyo4_2.gyywowt  = System.currentTimeMillis()
    }
}
