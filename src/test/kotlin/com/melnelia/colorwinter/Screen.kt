package com.melnelia.colorwinter

import android.os.SystemClock
import android.view.MotionEvent
import androidx.compose.ui.test.IdlingResource
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.AndroidComposeTestRule
import app.color.ui.ColorPanelController
import com.melnelia.color.view.ColorView
import org.robolectric.shadows.ShadowLooper

/** The nodes showing this text, or labelled with it. */
fun AndroidComposeTestRule<*, *>.nodes(text: String) = onAllNodes(hasText(text) or hasContentDescription(text))

/**
 * Whether a node with this text is laid out with a size, i.e. on screen and not collapsed.
 */
fun AndroidComposeTestRule<*, *>.shows(text: String) =
    nodes(text).fetchSemanticsNodes().any { it.size.height > 0 }

/** Runs the main looper until [done] holds, as background work posts back to it; fails after 10 s. */
fun idleMainLooperUntil(done: () -> Boolean) {
    val deadline = System.currentTimeMillis() + 10_000
    while (!done()) {
        check(System.currentTimeMillis() < deadline) { "timed out" }
        ShadowLooper.idleMainLooper()
        Thread.sleep(5)
    }
    ShadowLooper.idleMainLooper()
}

/** Busy while the colouring panel loads a picture. */
val pictureLoad = object : IdlingResource {
    override val isIdleNow get() = ColorPanelController.downloadJob?.isActive != true && ColorPanelController.renderJob?.isActive != true
}

/** A tap on the colouring canvas at the picture's pixel x,y, mapped through the canvas' matrix. */
fun tapCanvas(view: ColorView, x: Float, y: Float) {
    val (vx, vy) = view.mapFromPicture(x, y).let { it[0] to it[1] }
    val time = SystemClock.uptimeMillis()
    for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
        MotionEvent.obtain(time, time, action, vx, vy, 0).also { view.dispatchTouchEvent(it) }.recycle()
    }
}
