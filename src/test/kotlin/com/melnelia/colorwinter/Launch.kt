package com.melnelia.colorwinter

import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.printToString
import java.io.File
import kotlin.system.exitProcess
import org.junit.Rule
import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/**
 * Starts the app outside of `mvn test`, hosted by Robolectric, with the content-server stand-in:
 *   mvn -q test-compile exec:exec@launch [-Dlaunch.server=off] [-Dlaunch.steps="step;step"]
 * Steps: wait:TEXT (until TEXT shows), click:TEXT, sleep:MS, server:on|off, print (the screen's text),
 * shot:NAME (target/screenshots/NAME.png).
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
class LaunchApp {
    @get:Rule(order = 0)
    val server = ServerRule(System.getProperty("launch.server", "on") == "on")

    @get:Rule(order = 1)
    val rule = createAndroidComposeRule<MainActivity>()

    @Test
    fun launch() {
        for (step in System.getProperty("launch.steps", "wait:Library;print").split(';')) {
            val verb = step.substringBefore(':')
            val arg = step.substringAfter(':')
            println("> $step")
            when (verb) {
                "wait" -> rule.waitUntil(20_000) { rule.shows(arg) }
                "click" -> rule.onAllNodesWithText(arg)[0].performClick()
                "sleep" -> Thread.sleep(arg.toLong())
                "server" -> if (arg == "on") server.start() else server.stop()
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
            rule.waitForIdle()
        }
    }
}
