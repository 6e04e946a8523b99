package com.melnelia.colorwinter

import android.graphics.Bitmap
import android.graphics.Canvas
import app.data.InitRepository
import app.data.Res
import app.color.ui.ColorPanelController
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.printToString
import androidx.compose.runtime.Recomposer
import com.melnelia.colorwinter.cache.db.entity.ColorAttributeEntity
import com.melnelia.colorwinter.event.ColorProgressChangeEvent
import com.melnelia.colorwinter.model.MyGalleryData
import java.io.File
import kotlin.system.exitProcess
import kotlinx.coroutines.runBlocking
import org.greenrobot.eventbus.EventBus
import org.junit.Rule
import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import repository.ColorRepository
import repository.DataSuccess
import repository.Repository

/**
 * Starts the app outside of `mvn test`, hosted by Robolectric, with the content-server stand-in:
 *   mvn -q test-compile exec:exec@launch [-Dlaunch.server=off] [-Dlaunch.steps="step;step"]
 * Steps: wait:TEXT (until TEXT shows), click:TEXT (the last, i.e. topmost, node with it), sleep:MS, back (the system back), server:on|off, print (the screen's text),
 * shot:NAME (target/screenshots/NAME.png), paint:PAINTID:PROGRESS (saves the picture PAINTID of the
 * content server's data to the local database as colouring would, PROGRESS 100 = finished, e.g.
 * paint:animals_001:40 puts it in My Gallery's In progress), canvas:X:Y (a tap on the colouring
 * canvas at the picture's pixel X,Y). It runs at a phone's size; waiting for
 * the screen to settle includes a picture's loading.
 */
object LaunchMain {
    @JvmStatic
    fun main(args: Array<String>) {
        val result = JUnitCore.runClasses(LaunchApp::class.java)
        result.failures.forEach { println(it.trace) }
        println("launch: ${if (result.wasSuccessful()) "OK" else "FAILED"} in ${result.runTime} ms")
        exitProcess(if (result.wasSuccessful()) 0 else 1)
    }
}

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h800dp")
class LaunchApp {
    @get:Rule(order = 0)
    val server = ServerRule(System.getProperty("launch.server", "on") == "on")

    @get:Rule(order = 1)
    val rule = createAndroidComposeRule<MainActivity>()

    @Test
    fun launch() {
        rule.registerIdlingResource(pictureLoad)
        for (step in System.getProperty("launch.steps", "wait:Library;print").split(';')) {
            val verb = step.substringBefore(':')
            val arg = step.substringAfter(':')
            println("> $step")
            when (verb) {
                "wait" -> rule.waitUntil(20_000) { if (!rule.mainClock.autoAdvance) rule.mainClock.advanceTimeByFrame(); rule.shows(arg) }
                "click" -> rule.nodes(arg).onLast().performClick()
                "sleep" -> Thread.sleep(arg.toLong()).also { if (!rule.mainClock.autoAdvance) rule.mainClock.advanceTimeBy(arg.toLong()) }
                "back" -> rule.runOnUiThread { rule.activity.onBackPressedDispatcher.onBackPressed() }
                "server" -> if (arg == "on") server.start() else server.stop()
                "paint" -> runBlocking {
                    val (id, progress) = arg.split(':')
                    val cates = (InitRepository.fetchInitData() as Res.Success).data.categoryList.orEmpty()
                    val beans = cates.flatMap { (Repository.loadCategory(it.id!!, 1000, 0) as DataSuccess).data } +
                        (Repository.loadDaily(1000, 0) as DataSuccess).data.map { it.colorBean }
                    val attribute = ColorAttributeEntity(id, progress = progress.toInt(), finished = progress == "100")
                    val detail = MyGalleryData(id, beans.first { it.paintId == id }, attribute)
                    ColorRepository.saveColor(detail)
                    EventBus.getDefault().post(ColorProgressChangeEvent(detail))
                }
                "canvas" -> rule.runOnUiThread {
                    val (x, y) = arg.split(':').map { it.toFloat() }
                    tapCanvas(ColorPanelController.colorView!!, x, y)
                }
                "print" -> println(rule.onRoot().printToString(Int.MAX_VALUE))
                "shot" -> {
                    val root = rule.activity.window.decorView
                    val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
                    root.draw(Canvas(bitmap))
                    val file = File("target/screenshots/$arg.png").apply { parentFile.mkdirs() }
                    file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
                    println("screenshot: ${file.absolutePath}")
                }
            }
            settle()
        }
    }

    /**
     * Lets the screen settle. One that animates without end (the Store's moving picture strip) never
     * does, and waiting for it would time out: there the clock stays stopped after 2 s of frames,
     * and moves on a frame at a time as wait waits, and as long as sleep sleeps.
     */
    private fun settle() {
        rule.mainClock.autoAdvance = false
        repeat(120) {
            rule.waitForIdle()
            if (Recomposer.runningRecomposers.value.none { it.hasPendingWork }) {
                rule.mainClock.autoAdvance = true
                rule.waitForIdle()
                return
            }
            rule.mainClock.advanceTimeByFrame()
        }
    }
}
