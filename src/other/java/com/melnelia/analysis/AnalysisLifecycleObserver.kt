package com.melnelia.analysis

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

import analytics.Analysis

/**
 * 埋点页面生命周期观察者
 */
internal class AnalysisLifecycleObserver (private val analysis: Analysis) : DefaultLifecycleObserver{
    override fun onCreate(owner: LifecycleOwner) {
    }

    override fun onDestroy(owner: LifecycleOwner) {
        analysis.eventQueue.clear();
    }
}
