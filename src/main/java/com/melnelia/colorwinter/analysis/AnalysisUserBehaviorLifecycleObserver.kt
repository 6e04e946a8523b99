package com.melnelia.colorwinter.analysis

import android.os.Bundle

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

import app.analytics.AnalyticsFacade

import kotlin.math.max
import kotlin.math.min

/**
 * 用户行为
 */
internal class AnalysisUserBehaviorLifecycleObserver() : DefaultLifecycleObserver{
    /** When the activity last resumed. */
    var resumeTime = 0L

    override fun onPause(owner: LifecycleOwner) {
        val endTime = System.currentTimeMillis()

        // The start time is written in onResume, so this measures one foreground session.
        val duration = endTime - resumeTime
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
        AnalyticsFacade.trackEvent(operationBundle, "activity_time")

    }

    override fun onResume(owner: LifecycleOwner) {
        resumeTime = System.currentTimeMillis()
    }
}
