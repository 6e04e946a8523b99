/*
 * Compose test helpers shared by the tests and the launch session. They find nodes by text or
 * label, run the main looper until a condition holds, watch the colouring panel's loading, and
 * paint a picture through the panel. paint follows a player's path: it looks the picture up in the
 * server data, opens the panel and waits on pictureLoad. Then it paints regions and waits until
 * the store keeps the resulting progress.
 */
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
import app.data.InitRepository
import app.data.Res
import com.melnelia.colorwinter.cache.db.entity.ColorAttributeEntity
import com.melnelia.colorwinter.model.MyGalleryData
import kotlinx.coroutines.runBlocking
import repository.ColorRepository
import repository.DataSuccess
import repository.Repository

/** The nodes showing this text, or labelled with it. */
fun AndroidComposeTestRule<*, *>.nodes(text: String) = onAllNodes(hasText(text) or hasContentDescription(text))

/**
 * Whether a node with this text is laid out with a size, i.e. on screen and not collapsed.
 */
fun AndroidComposeTestRule<*, *>.shows(text: String) =
    nodes(text).fetchSemanticsNodes().any { it.size.height > 0 }

/** Runs the main looper until [done] holds, as background work posts back to it; fails after 10 s. */
fun idleMainLooperUntil(done: () -> Boolean) {
    // The deadline is in wall-clock time because the polled work runs on real threads.
    val deadline = System.currentTimeMillis() + 10_000
    while (!done()) {
        check(System.currentTimeMillis() < deadline) { "timed out" }
        ShadowLooper.idleMainLooper()
        // The short sleep gives background threads time to post back before the next idle.
        Thread.sleep(5)
    }
    // A final idle runs whatever the finishing work posted to the main looper.
    ShadowLooper.idleMainLooper()
}

/** Busy while the colouring panel loads a picture. */
val pictureLoad = object : IdlingResource {
    // The != true comparison counts a missing job the same as one that has finished.
    override val isIdleNow get() = ColorPanelController.downloadJob?.isActive != true && ColorPanelController.renderJob?.isActive != true
}

/** A tap on the colouring canvas at the picture's pixel x,y, mapped through the canvas' matrix. */
fun tapCanvas(view: ColorView, x: Float, y: Float) {
    // Picture coordinates are mapped to view coordinates, so x and y stay in picture pixels
    // whatever the canvas transform is.
    val (vx, vy) = view.mapFromPicture(x, y).let { it[0] to it[1] }
    val time = SystemClock.uptimeMillis()
    // A down and an up at the same time and place make a tap with no movement, and each event is
    // recycled after dispatch.
    for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
        MotionEvent.obtain(time, time, action, vx, vy, 0).also { view.dispatchTouchEvent(it) }.recycle()
    }
}

/**
 * Colours picture [id] of the content server's data to at least [progress] percent as a player
 * would: the colouring panel loads it, then regions are painted in turn, each kept as a tap keeps
 * it. Returns the progress kept.
 */
fun AndroidComposeTestRule<*, MainActivity>.paint(id: String, progress: Int): Int {
    // The picture is looked up in every category and in the daily list, taking 1000 items each
    // from offset 0. first throws if no bean has the id, and each cast fails on an error result.
    val detail = runBlocking {
        val cates = (InitRepository.fetchInitData() as Res.Success).data.categoryList.orEmpty()
        val beans = cates.flatMap { (Repository.loadCategory(it.id!!, 1000, 0) as DataSuccess).data } +
            (Repository.loadDaily(1000, 0) as DataSuccess).data.map { it.colorBean }
        // The attribute entity is built from the id alone.
        MyGalleryData(id, beans.first { it.paintId == id }, ColorAttributeEntity(id))
    }
    runOnUiThread {
        // Panel setup and loading run on the UI thread, and the loading runs as the jobs that
        // pictureLoad watches.
        ColorPanelController.initPanel(activity, detail, true)
        ColorPanelController.loadColor(detail)
    }
    // The main looper is idled in each poll because the load posts back to it.
    waitUntil(20_000) { ShadowLooper.idleMainLooper(); pictureLoad.isIdleNow }
    runOnUiThread {
        val view = ColorPanelController.colorView!!
        val holder = view.setHolder!!
        val regions = holder.colorSet!!.regions
        // Regions are painted in key order until progress reaches the target. A target of 0 paints
        // nothing, and when the regions run out the loop ends at whatever progress was reached.
        for (i in 0 until regions.size()) {
            if (holder.currentProgress() >= progress) break
            // The region is marked in the colour set, and then passed to the view's fill callback.
            holder.colorSet.paint(regions.keyAt(i))
            view.onFill!!(regions.keyAt(i))
        }
    }
    // The returned progress is what the panel's colour set reached, which can exceed the target by
    // the last region's share.
    val kept = ColorPanelController.currentColorSet!!.currentProgress()
    // The stored page is polled until it lists this picture with exactly that progress. The third
    // argument is true once the progress is 100 or more.
    waitUntil(20_000) { runBlocking { ColorRepository.queryPage(1000, 0, kept >= 100) }.any { it.paintId == id && it.colorAttribute.progress == kept } }
    return kept
}
