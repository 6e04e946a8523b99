/*
 * Runs the app under Robolectric as a scriptable session. LaunchMain runs LaunchApp through
 * JUnitCore and exits with its result. LaunchApp reads semicolon-separated steps from a system
 * property and performs them in order on a phone-sized screen. The rules run in order: the server
 * rule sets the host, the pref steps write the store, and then the compose rule starts
 * MainActivity. After each step, settle() brings the screen to rest without hanging on endless
 * animations, and the top-level helpers are shared with the push tests.
 */
package com.melnelia.colorwinter

import android.app.Notification
import android.app.NotificationManager
import android.app.Service
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.compose.ui.geometry.Offset
import app.coloring.ColorDataKey
import android.os.Bundle
import android.os.Looper
import java.time.Duration
import android.service.notification.StatusBarNotification
import androidx.activity.ComponentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleRegistry
import androidx.navigation.NavController
import androidx.test.platform.app.InstrumentationRegistry
import app.analytics.AnalyticsFacade
import core.AppContext
import deeplink.DeepLinkState
import app.color.ui.ColorPanelController
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.hasText
import android.provider.MediaStore
import media.MediaStoreProvider
import org.robolectric.shadows.ShadowToast
import androidx.compose.ui.test.click
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.printToString
import androidx.compose.runtime.Recomposer
import java.io.File
import kotlin.system.exitProcess
import kotlinx.coroutines.job
import org.junit.Rule
import org.junit.Test
import org.junit.rules.ExternalResource
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowLooper

/**
 * Starts the app outside of `mvn test`, hosted by Robolectric, with the content-server stand-in:
 *   mvn -q test-compile exec:exec@launch [-Dlaunch.server=off] [-Dlaunch.steps="step;step"]
 * Steps: wait:TEXT (until TEXT shows), click:TEXT (the last, i.e. topmost, node with it), sleep:MS (also
 * moves the app's clock on), back (the system back), server:on|off, print (the screen's text),
 * shot:NAME (target/screenshots/NAME.png), paint:PAINTID:PROGRESS (colours the picture PAINTID of the
 * content server's data through the colouring panel, region by region as taps would, to at least
 * PROGRESS percent, 100 = finished, and prints the progress kept; e.g. paint:animals_001:40 puts it in
 * My Gallery's In progress), pref:KEY:VALUE (an int in the colouring
 * data store, set before the app starts wherever the step stands), tap:X:Y (a tap at pixel X,Y of the
 * screen, as print gives them), scroll:TEXT (scrolls TEXT into view), web (the URL the page's
 * WebView was asked to load), log:TAG (the app's log lines with that tag), push:K=V,... (a push message to the app's
 * messaging service, with gcm.n.e=1; title and body are its notification's; prints the notifications),
 * open (the last push's notification: its intent to MainActivity), pause (the activity), events (the analytics
 * events recorded), route (the current destination), canvas:X:Y (a tap on the colouring
 * canvas at the picture's pixel X,Y), tile:N (the Nth picture tile without text of a grid), toast (waits
 * for a new toast and prints its text), media (the MediaStore rows, their images saved under target/screenshots),
 * started (the intents the app started), idle:MS (the main looper's clock MS ahead, so that its
 * delayed tasks run). It runs at a phone's size; waiting for
 * the screen to settle includes a picture's loading.
 */
object LaunchMain {
    /**
     * A plain main lets the session run outside the test task. It prints each failure's trace,
     * then exits with 0 on success and 1 on failure.
     */
    @JvmStatic
    fun main(args: Array<String>) {
        val result = JUnitCore.runClasses(LaunchApp::class.java)
        result.failures.forEach { println(it.trace) }
        println("launch: ${if (result.wasSuccessful()) "OK" else "FAILED"} in ${result.runTime} ms")
        exitProcess(if (result.wasSuccessful()) 0 else 1)
    }
}

/**
 * Native graphics mode makes drawing produce real pixels, which the shot and media steps save. The
 * qualifiers give the 360 by 800 dp phone size.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h800dp")
class LaunchApp {
    @get:Rule(order = 0)
    val server = ServerRule(System.getProperty("launch.server", "on") == "on")

    /**
     * Without the property the session waits for Library and prints the screen. Steps are split on
     * every semicolon, so no step's text can contain one.
     */
    private val steps = System.getProperty("launch.steps", "wait:Library;print").split(';')

    @get:Rule(order = 1)
    val prefs = object : ExternalResource() {
        // Order 1 places these writes after the host is set and before the compose rule launches
        // the activity.
        override fun before() = steps.filter { it.startsWith("pref:") }.forEach {
            // Destructuring takes the first two parts, so pref:a:5 gives key a and value 5. A
            // value that is not an integer fails in toInt.
            val (key, value) = it.removePrefix("pref:").split(':')
            ColorDataKey.instance.putInt(key, value.toInt())
        }
    }

    @get:Rule(order = 2)
    val rule = createAndroidComposeRule<MainActivity>()

    /**
     * A depth-first search returns the view itself if it is a WebView, else the first WebView
     * among its descendants, or null when there is none.
     */
    private fun findWebView(view: View): WebView? = view as? WebView
        ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { findWebView(group.getChildAt(it)) } }
    /** The notification of the last push. */
    private var last: StatusBarNotification? = null
    /** The toasts shown up to the last toast step. */
    private var toasts = 0

    @Test
    fun launch() {
        // Registering pictureLoad makes every waitForIdle, settle's included, also wait for the
        // colouring panel's jobs.
        rule.registerIdlingResource(pictureLoad)
        // The MediaStore provider is registered under the platform authority, so the app's image
        // saves and the media step both go through it.
        Robolectric.setupContentProvider(MediaStoreProvider::class.java, MediaStore.AUTHORITY)
        for (step in steps) {
            // The step splits at the first colon only, so tap:10:20 gives verb tap and arg 10:20.
            // A bare back gives back for both, since substringAfter returns the whole string when
            // there is no colon.
            val verb = step.substringBefore(':')
            val arg = step.substringAfter(':')
            println("> $step")
            // Verbs not listed, pref among them, do nothing here but settle. The wait step moves
            // the frame clock by hand when settle left it stopped, so animations still progress
            // while it polls.
            when (verb) {
                "wait" -> rule.waitUntil(20_000) { if (!rule.mainClock.autoAdvance) rule.mainClock.advanceTimeByFrame(); rule.shows(arg) }
                "click" -> rule.nodes(arg).onLast().performClick()
                "sleep" -> {
                    // The real sleep gives background threads the same span of time to run.
                    Thread.sleep(arg.toLong())
                    // Also moves the app's clock on, so that its coroutine delays pass.
                    rule.mainClock.advanceTimeBy(arg.toLong())
                }
                // The main looper's clock MS ahead, running the main thread's tasks as they fall due.
                "idle" -> shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(arg.toLong()))
                "back" -> rule.runOnUiThread { rule.activity.onBackPressedDispatcher.onBackPressed() }
                "tap" -> rule.onRoot().performTouchInput {
                    // An arg with a single number fails the destructuring.
                    val (x, y) = arg.split(':')
                    click(Offset(x.toFloat(), y.toFloat()))
                }
                "scroll" -> rule.nodes(arg).onLast().performScrollTo()
                "web" -> println("web: ${findWebView(rule.activity.window.decorView)?.let { shadowOf(it).lastLoadedUrl }}")
                "log" -> ShadowLog.getLogsForTag(arg).forEach { println("log: ${it.tag}: ${it.msg}") }
                "server" -> if (arg == "on") server.start() else server.stop()
                "paint" -> println("paint: ${arg.substringBefore(':')} at ${rule.paint(arg.substringBefore(':'), arg.substringAfter(':').toInt())}%")
                "tile" -> rule.onAllNodes(hasClickAction() and hasAnyAncestor(hasScrollToIndexAction()) and !hasText("", substring = true))[arg.toInt() - 1].performClick()
                "toast" -> {
                    // The app's work ends off the main thread: the step waits for a new toast.
                    rule.waitUntil(10_000) { ShadowLooper.idleMainLooper(); ShadowToast.shownToastCount() > toasts }
                    // The count is kept so that the next toast step waits for a toast newer than
                    // this one.
                    toasts = ShadowToast.shownToastCount()
                    println("toast: ${ShadowToast.getTextOfLatestToast()}")
                }
                "media" -> media()
                "started" -> {
                    // It waits until at least one started intent is queued, and then started()
                    // drains the whole queue.
                    rule.waitUntil(10_000) { ShadowLooper.idleMainLooper(); shadowOf(rule.activity).peekNextStartedActivity() != null }
                    started()
                }

                "push" -> {
                    // gcm.n.e=1 is what makes a push show a notification. The data-message test
                    // sends no such flag and gets no notification.
                    val message = Bundle().apply { putString("gcm.n.e", "1") }
                    // limit = 2 keeps any further = in the value, so url=a=b gives key url and
                    // value a=b. A pair without = fails the destructuring.
                    for ((key, value) in arg.split(',').map { it.split('=', limit = 2) }) {
                        // title and body become gcm.n.title and gcm.n.body, and every other key
                        // goes in as data.
                        message.putString(if (key == "title" || key == "body") "gcm.n.$key" else key, value)
                    }
                    // The keys of notifications shown before the push are recorded, so the new
                    // notification can be told apart from older ones.
                    val shown = notifications().map { it.key }
                    pushToApp(message)
                    untilPushHandled()
                    notifications().forEach {
                        val extras = it.notification.extras
                        println("notification: channel=${it.notification.channelId} title=${extras.getString(Notification.EXTRA_TITLE)} text=${extras.getString(Notification.EXTRA_TEXT)}")
                    }
                    // The previous notification is kept when the push showed nothing new, so open
                    // still has a target.
                    last = notifications().lastOrNull { it.key !in shown } ?: last
                }
                "open" -> {
                    // The !! fails when no push has shown a notification yet.
                    val intent = tap(last!!)
                    println("tap: ${intent.component?.className} action=${intent.getStringExtra("action")} detail=${intent.getStringExtra("detail")}")
                    // The intent goes to the running activity's onNewIntent rather than starting a
                    // new activity.
                    rule.runOnUiThread { InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(rule.activity, intent) }
                    untilPushHandled()
                }
                "pause" -> rule.activityRule.scenario.moveToState(Lifecycle.State.STARTED)
                "events" -> AnalyticsFacade.tracker.value.thinkingData!!.sdk!!.run {
                    events.forEachIndexed { i, event -> println("event: $event ${properties[i]}") }
                }
                "route" -> println("route: ${rule.activity.navController().currentDestination?.route}")
                "canvas" -> rule.runOnUiThread {
                    val (x, y) = arg.split(':').map { it.toFloat() }
                    tapCanvas(ColorPanelController.colorView!!, x, y)
                }
                "print" -> println(rule.onRoot().printToString(Int.MAX_VALUE))
                "shot" -> {
                    val root = rule.activity.window.decorView
                    // The bitmap is sized to the decor view, and drawing that view into it
                    // captures the window as laid out.
                    val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
                    root.draw(Canvas(bitmap))
                    // mkdirs creates target/screenshots when it is missing, and a shot with the
                    // same name overwrites the file.
                    val file = File("target/screenshots/$arg.png").apply { parentFile.mkdirs() }
                    file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
                    println("screenshot: ${file.absolutePath}")
                }
            }
            // settle runs after every step, so the next step sees a screen at rest.
            settle()
        }
    }

    /** Prints the intents the app started; a chooser's with the intent it offers. */
    private fun started() = generateSequence { shadowOf(rule.activity).nextStartedActivity }.forEach { intent ->
        val inner = intent.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)
        // generateSequence stops at the first null from nextStartedActivity, so each call empties
        // the queue. A chooser's offered intent and its stream URI are read from its extras.
        println("started: ${intent.action} ${intent.getStringExtra(Intent.EXTRA_TITLE) ?: ""}" +
            (inner?.let { " -> ${it.action} ${it.type} ${it.getParcelableExtra(Intent.EXTRA_STREAM, android.net.Uri::class.java)}" } ?: ""))
    }

    /** Prints the MediaStore's image rows and saves each row's image under target/screenshots. */
    private fun media() {
        val resolver = rule.activity.contentResolver
        // The query takes every row and column of the external images table, and the !! fails when
        // the provider returns no cursor.
        resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, null, null, null)!!.use { rows ->
            while (rows.moveToNext()) {
                println("media: " + (0 until rows.columnCount).joinToString(" ") { "${rows.getColumnName(it)}=${rows.getString(it)}" })
                // Column 0 is used as the row id and column 1 as part of the file name, so the
                // output follows the provider's column order.
                val uri = android.content.ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, rows.getLong(0))
                val file = File("target/screenshots/media_${rows.getLong(0)}_${rows.getString(1)}").apply { parentFile.mkdirs() }
                resolver.openInputStream(uri)!!.use { input -> file.outputStream().use { input.copyTo(it) } }
                println("media image: ${file.absolutePath}")
            }
        }
    }

    /** Waits until the app has taken the deep links a push posted and done the work it started. */
    private fun untilPushHandled() = rule.waitUntil(20_000) {
        // While settle has the clock stopped, each poll moves it one frame so frame-driven work
        // keeps progressing.
        if (!rule.mainClock.autoAdvance) rule.mainClock.advanceTimeByFrame()
        ShadowLooper.idleMainLooper()
        // The push counts as handled when all four deep-link targets have been taken, so none is
        // pending, and the app scope has no child jobs left.
        with(DeepLinkState) { listOf(screen, chooserTab, webUrl, category) }.all { it.pending.value == null } &&
            AppContext.scope.coroutineContext.job.children.none()
    }

    /**
     * Lets the screen settle. One that animates without end (the Store's moving picture strip) never
     * does, and waiting for it would time out: there the clock stays stopped after 2 s of frames,
     * and moves on a frame at a time as wait waits, and as long as sleep sleeps.
     */
    private fun settle() {
        // Stopping auto-advance lets the loop count frames. 120 frames of about 16 ms each give
        // the 2 s.
        rule.mainClock.autoAdvance = false
        repeat(120) {
            rule.waitForIdle()
            // The screen has settled when no recomposer has pending work, and then the clock runs
            // freely again for later steps.
            if (Recomposer.runningRecomposers.value.none { it.hasPendingWork }) {
                rule.mainClock.autoAdvance = true
                rule.waitForIdle()
                return
            }
            rule.mainClock.advanceTimeByFrame()
        }
    }
}

/** Hands [message] to the service that the manifest names for push messages, as FCM would. */
fun pushToApp(message: Bundle) {
    val context = InstrumentationRegistry.getInstrumentation().targetContext
    val query = Intent("com.google.firebase.MESSAGING_EVENT").setPackage(context.packageName)
    // single() fails unless exactly one service in the package answers the messaging action.
    val name = context.packageManager.queryIntentServices(query, 0).single().serviceInfo.name
    // The service class is loaded by name, created, and started once with the message as its
    // intent extras, flags 0 and start id 1.
    @Suppress("UNCHECKED_CAST")
    Robolectric.buildService(Class.forName(name) as Class<Service>, Intent(query).putExtras(message)).create().startCommand(0, 1)
}

/**
 * The manager is read through a getter, so it is looked up again on each use.
 */
private val notificationManager
    get() = InstrumentationRegistry.getInstrumentation().targetContext.getSystemService(NotificationManager::class.java)!!

/** The notifications showing. */
fun notifications(): List<StatusBarNotification> = notificationManager.activeNotifications.toList()

/** Taps [shown]: it goes (auto-cancel), and its intent is what the app gets. */
fun tap(shown: StatusBarNotification): Intent {
    // Cancelling by tag and id removes the notification from what notifications() returns.
    notificationManager.cancel(shown.tag, shown.id)
    // The shadow gives back the intent the pending intent was built with, for the caller to
    // deliver.
    return shadowOf(shown.notification.contentIntent).savedIntent
}

/** The app's NavController, found among the activity's lifecycle observers, where NavHost puts it. */
fun ComponentActivity.navController(): NavController {
    // Reflection reads the private observerMap field of the activity's LifecycleRegistry, so this
    // depends on that field name.
    val observers = LifecycleRegistry::class.java.getDeclaredField("observerMap").apply { isAccessible = true }.get(lifecycle)
    // For each observer it takes the first of its own declared fields that holds a NavController.
    // firstNotNullOf throws when no observer has one.
    @Suppress("UNCHECKED_CAST")
    return (observers as Iterable<Map.Entry<Any, Any>>).firstNotNullOf { (observer, _) ->
        observer.javaClass.declaredFields.firstNotNullOfOrNull { it.isAccessible = true; it.get(observer) as? NavController }
    }
}
