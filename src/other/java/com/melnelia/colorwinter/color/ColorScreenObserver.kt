/*
 * Tracks the timing of one paint session by writing to the shared PaintSession object as the
 * owner's lifecycle moves. onStart resets every session field from the given ColorDetail and logs
 * an entry event. onPause hides the screen through visibleState and stamps pauseTime. onResume
 * shows it again and pushes enterTime forward by the paused span, so now minus enterTime counts
 * only visible time.
 */
package com.melnelia.colorwinter.color

import androidx.compose.runtime.MutableState
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

import com.melnelia.colorwinter.model.ColorDetail

import session.PaintSession
import session.Trackers

import kotlin.math.max

class ColorScreenObserver(
    private val visibleState:MutableState<Boolean>,
    private val colorDetail: ColorDetail
): DefaultLifecycleObserver {
    override fun onStart(owner: LifecycleOwner) {
        //记录进入初始时间
        PaintSession.colorDetail = colorDetail
        PaintSession.enterTime = System.currentTimeMillis()
        PaintSession.startProgress  = colorDetail.colorAttribute.progress
        // Zeroing pauseTime here keeps the onResume that follows onStart from shifting enterTime.
        PaintSession.pauseTime = 0
        PaintSession.sessionCount= 0
        Trackers.tracker?.logEvent("enter_paint")
    }
    override fun onPause(owner: LifecycleOwner) {
        visibleState.value=false
        //记录退出时间
        PaintSession.pauseTime = System.currentTimeMillis()
    }
    override fun onResume(owner: LifecycleOwner) {
        visibleState.value=true
        // 把暂停的时长计入进入时间
        if (PaintSession.pauseTime != 0L){
            val nowTime = System.currentTimeMillis()
            // Example: with enterTime 1000, a pause at 5000 and a resume at 8000, enterTime
            // becomes 4000, so elapsed time at resume is 4000, the same as before the pause; max
            // stops a backward clock from moving enterTime earlier.
            val kaluTime = PaintSession.enterTime +  max((nowTime - PaintSession.pauseTime), 0L)
            PaintSession.enterTime = kaluTime
        }
        // Clearing it means a later resume without a new pause adds nothing.
        PaintSession.pauseTime = 0
    }
}
