/*
 * Holds per-gesture touch state: the down point, the system touch slop in pixels, the active
 * pointer id, the drag distance and the moving, dragging and long-press flags.
 */
package app.touch

import android.content.Context
import android.graphics.PointF
import android.view.ViewConfiguration
import cn.thinkingdata.android.hompzch_2

class TouchGestureState(context: Context) {

    var listener: SubscribeIntent? = null

    val gestureDetector = hompzch_2(this)

    val downPoint = PointF()

    val touchSlop: Float = ViewConfiguration.get(context).scaledTouchSlop.toFloat()

    var pointerId: Int = 0
    var isDragging: Boolean = false

    var distance: Float = 0f

    var isMoving: Boolean = false
    var isLongPress: Boolean = false
}
