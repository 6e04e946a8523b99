/*
 * Drives the app under Robolectric through a Compose rule to check the page of a finished picture:
 * its labels, replay, saving to the MediaStore with and without the watermark, share, the ad that
 * removes the watermark, delete, restart and back. Each test first calls open() to colour the
 * picture fully and reach the page from My Gallery's Finished tab, and clear() afterwards removes
 * that picture's stored row and folder. Buttons without text are clicked by position through
 * icons() and icon(), toasts are read from ShadowToast, and saved images come back through the
 * provider that media() registers. Every wait goes through until(), which keeps the main looper
 * running while it polls.
 */
package completed

import app.coloring.ColorDataKey
import android.content.ContentUris
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isSelectable
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.performClick
import app.color.ui.ColorPanelController
import colordata.ColorRepository
import com.melnelia.colorwinter.MainActivity
import com.melnelia.colorwinter.ServerRule
import com.melnelia.colorwinter.cache.db.entity.ColorAttributeEntity
import com.melnelia.colorwinter.navController
import com.melnelia.colorwinter.nodes
import com.melnelia.colorwinter.paint
import com.melnelia.colorwinter.pictureLoad
import com.melnelia.colorwinter.shows
import java.util.concurrent.TimeUnit
import kotlin.math.abs
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import media.MediaStoreProvider
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import org.robolectric.util.ReflectionHelpers
import paths.ImagePathUtils
import products.AppConfig

/** The Completed page of a finished picture, opened from its tile in My Gallery. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h800dp")
class CompletedScreenTest {
    /**
     * Order 0 makes the server rule the outer one, so it is up before the activity launches and
     * stays up until the activity is torn down.
     */
    @get:Rule(order = 0)
    val server = ServerRule()

    @get:Rule(order = 1)
    val rule = createAndroidComposeRule<MainActivity>()

    private val id = "animals_001"

    @Before
    fun media() {
        // Routes the MediaStore authority to MediaStoreProvider, so the app's saves and the
        // queries in rows() and savedImage() all reach the same provider.
        Robolectric.setupContentProvider(MediaStoreProvider::class.java, MediaStore.AUTHORITY)
    }

    @After
    fun clear() = runBlocking {
        // A static flag; it is reset here too, so a subscriber test that fails before setting it
        // back cannot change the watermark in later tests.
        AppConfig.adsDisabled = false
        // Two classes named ColorRepository are used: this one, named in full, takes the attribute
        // row to delete, while the imported one gives the picture's folder.
        repository.ColorRepository.deleteColor(ColorAttributeEntity(id))
        ColorRepository.pathFor(id).deleteRecursively()
        // JUnit 4 rejects @After methods that do not return void; without this, the runBlocking
        // block would yield the Boolean of deleteRecursively.
        Unit
    }

    /** Runs the main looper, where the app's work posts back, until [condition] holds. */
    private fun until(condition: () -> Boolean) = rule.waitUntil(20_000) {
        // Robolectric keeps posted main-looper work until the looper is idled, so each poll runs
        // that work before checking; after 20 s without success waitUntil fails the test with a
        // timeout.
        ShadowLooper.idleMainLooper()
        rule.waitForIdle()
        condition()
    }

    /** Colours the picture to the end, then opens its tile in My Gallery's Finished tab. */
    private fun open() {
        rule.registerIdlingResource(pictureLoad)
        until { rule.shows("Library") }
        rule.nodes("My Gallery").onLast().performClick()
        rule.paint(id, 100)
        rule.onNode(hasText("Finished") and isSelectable()).performClick()
        until { rule.onAllNodes(tile).fetchSemanticsNodes().isNotEmpty() }
        rule.onAllNodes(tile).onFirst().performClick()
        // Besides Save, a node reading 4 must show, the same count of painted pieces that
        // playReplaysThePaintingAndStopsAtItsEnd finds at the replay's end.
        until { rule.shows("Save") && rule.shows("4") }
    }

    /**
     * hasText with an empty substring matches every node that has any text, since every string
     * contains it, so the negation keeps clickable nodes with no text inside a list that can
     * scroll to an index.
     */
    private val tile = hasClickAction() and hasAnyAncestor(hasScrollToIndexAction()) and !hasText("", substring = true)

    /** The page's buttons that show only an image, top to bottom, then left to right: back, delete, the picture, play/stop, the watermark's icon. */
    private fun icons() = rule.onAllNodes(hasClickAction() and !hasText("", substring = true)).fetchSemanticsNodes()
        .sortedWith(compareBy<SemanticsNode> { it.boundsInRoot.top }.thenBy { it.boundsInRoot.left })

    private fun icon(index: Int) {
        // A fetched SemanticsNode cannot be clicked itself, so its id is matched again to get an
        // interaction; the index counts in icons() order and must be below the current count,
        // which is 4 while the watermark's icon is hidden.
        val target = icons()[index].id
        rule.onNode(SemanticsMatcher("icon $index") { it.id == target }).performClick()
    }

    private val back = 0
    private val delete = 1
    private val play = 3
    /**
     * Valid only while icons() has five entries; index 2, the picture, is never clicked.
     */
    private val watermark = 4

    private fun save() {
        rule.onNode(hasText("Save") and hasClickAction()).performClick()
    }

    private fun toast(): String? {
        // Returns at once once any toast has been shown in the test, so a later toast has to be
        // awaited by count, as the tests below do.
        until { ShadowToast.shownToastCount() > 0 }
        return ShadowToast.getTextOfLatestToast()
    }

    /** The MediaStore's image rows: their columns by name. */
    private fun rows(): List<Map<String, String?>> =
        rule.activity.contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, null, null, null)!!.use { c ->
            generateSequence { if (c.moveToNext()) (0 until c.columnCount).associate { c.getColumnName(it) to c.getString(it) } else null }.toList()
        }

    private fun savedImage(row: Map<String, String?>): Bitmap {
        val uri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row[MediaStore.MediaColumns._ID]!!.toLong())
        return rule.activity.contentResolver.openInputStream(uri)!!.use { BitmapFactory.decodeStream(it) }
    }

    /** Whether two colours are alike but for a JPEG's loss. */
    private fun alike(a: Int, b: Int) = (0..16 step 8).all { abs((a shr it and 0xFF) - (b shr it and 0xFF)) < 24 }

    /** Where the watermark goes in an image of 1080 px: a sixth of its side, 4 % in from its lower left. */
    private val markX = 133
    /**
     * With a 1080 px side the mark is 180 px wide and 43 px in, so it spans x 43 to 223 and y 857
     * to 1037; 133 and 947 are its centre, farthest from its JPEG-blurred edges.
     */
    private val markY = 947
    /**
     * Compared only through alike, which checks the red, green and blue bytes (shifts 16, 8 and 0
     * of the ARGB int), lets each differ by up to 23 and ignores alpha.
     */
    private val markColour = 0xFFCEF2E0.toInt()

    @Test
    fun aFinishedTileOpensThePageWithItsPiecesAndTheWatermarkIcon() {
        open()
        assertEquals("completed", rule.activity.navController().currentDestination?.route)
        assertTrue(rule.shows("Pieces: ") && rule.shows("Picture ${ColorDataKey.instance.getInt("color_game_finished", 0)}"))
        assertTrue(ColorPanelController.colorView!!.isAttachedToWindow)
        assertEquals(5, icons().size)
    }

    @Test
    fun playReplaysThePaintingAndStopsAtItsEnd() {
        open()
        val view = ColorPanelController.colorView!!
        icon(play)
        rule.waitForIdle()
        assertEquals(0, view.replayingPercent)
        assertTrue(view.setHolder!!.colorSet!!.painted.isEmpty())
        // Looper time, not wall time: the replay is half done after 1.6 s and finished by 3.6 s.
        ShadowLooper.idleMainLooper(1600, TimeUnit.MILLISECONDS)
        assertEquals(50, view.replayingPercent)
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS)
        assertEquals(100, view.replayingPercent)
        assertEquals(4, view.setHolder!!.colorSet!!.painted.size)
        // the replay is over: the watermark's icon shows again
        until { icons().size == 5 }
    }

    @Test
    fun saveWritesTheMarkedPaintingToTheGalleryAndSaysSo() {
        open()
        save()
        assertEquals("Picture saved to the gallery", toast())
        val row = rows().single()
        assertEquals("DCIM", row[MediaStore.MediaColumns.RELATIVE_PATH])
        assertEquals("image/jpeg", row[MediaStore.MediaColumns.MIME_TYPE])
        // IS_PENDING 0 means the row was published after the write; the width is the 1080 px that
        // markX and markY assume.
        assertEquals("0", row[MediaStore.MediaColumns.IS_PENDING])
        assertEquals("1080", row[MediaStore.MediaColumns.WIDTH])
    }

    @Test
    fun theWatermarkIsASixthOfTheSideInTheLowerLeftCorner() {
        open()
        save()
        // Waits for the save's toast so the row exists before it is read.
        toast()
        val saved = savedImage(rows().single())
        val picture = java.io.File(ImagePathUtils.getDefaultPath(id)).inputStream().use { BitmapFactory.decodeStream(it) }
        assertTrue(alike(markColour, saved.getPixel(markX, markY)))
        // The unmarked painting does not match at the same pixel, so the saved match comes from
        // the mark.
        assertFalse(alike(markColour, picture.getPixel(markX, markY)))
        // just outside the mark (past JPEG's 8 px blocks) the painting is untouched
        for ((x, y) in listOf(markX to 820, 260 to markY, markX to 1070, 380 to 380)) {
            assertTrue("$x,$y", alike(picture.getPixel(x, y), saved.getPixel(x, y)))
        }
    }

    @Test
    fun aSubscriberOrARemovedMarkSavesNoMark() {
        open()
        AppConfig.adsDisabled = true
        save()
        toast()
        // last(), because each save in this test adds a row.
        assertFalse(alike(markColour, savedImage(rows().last()).getPixel(markX, markY)))
        AppConfig.adsDisabled = false
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS)
        icon(watermark)
        until { rule.shows("Watch") }
        rule.nodes("Watch").onLast().performClick()
        until { !rule.shows("Watch") }
        save()
        // toast() would return the first save's toast at once, so the second is awaited by count.
        until { ShadowToast.shownToastCount() == 2 }
        assertFalse(alike(markColour, savedImage(rows().last()).getPixel(markX, markY)))
    }

    @Test
    fun withoutItsPictureSaveAndShareFailAndSaySo() {
        open()
        ColorRepository.pathFor(id).deleteRecursively()
        save()
        assertEquals("Could not save the picture", toast())
        assertTrue(rows().isEmpty())
        rule.onNode(hasText("Share") and hasClickAction()).performClick()
        until { ShadowToast.shownToastCount() == 2 }
        assertEquals("Could not share the picture", ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(rule.activity).nextStartedActivity)
    }

    @Test
    fun belowAndroid10WithoutThePermissionSaveOnlyAsksForIt() {
        open()
        val sdk = Build.VERSION.SDK_INT
        // With the level at P (28), below Android 10, the app takes its path that needs the
        // storage permission; finally puts the real level back even if saving throws.
        ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", Build.VERSION_CODES.P)
        try {
            save()
            rule.waitForIdle()
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", sdk)
        }
        val request = shadowOf(rule.activity).lastRequestedPermission
        assertEquals(listOf(android.Manifest.permission.WRITE_EXTERNAL_STORAGE), request.requestedPermissions.toList())
        // A second of looper time gives a late save the chance to toast or write, and neither may
        // happen.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        assertEquals(0, ShadowToast.shownToastCount())
        assertTrue(rows().isEmpty())
    }

    @Test
    fun shareOffersTheImageThroughTheChooser() {
        open()
        rule.onNode(hasText("Share") and hasClickAction()).performClick()
        until { shadowOf(rule.activity).peekNextStartedActivity() != null }
        val chooser = shadowOf(rule.activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val send = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        assertEquals("image/*", send.type)
        val uri = send.getParcelableExtra(Intent.EXTRA_STREAM, Uri::class.java)!!
        assertEquals("com.melnelia.colorwinter.fileprovider", uri.authority)
        // the uri names the image that the share wrote to the app's external files
        val file = java.io.File(rule.activity.getExternalFilesDir(null), uri.lastPathSegment!!)
        // The first segment is the FileProvider path name; joining only the last segment to the
        // external files root holds only while the image sits directly in that folder.
        assertEquals("external_files", uri.pathSegments.first())
        assertNotNull(file.inputStream().use { BitmapFactory.decodeStream(it) })
    }

    @Test
    fun watchingTheAdTakesTheWatermarkOff() {
        open()
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS)
        icon(watermark)
        until { rule.shows("Remove watermark") }
        rule.nodes("Watch").onLast().performClick()
        until { !rule.shows("Watch") && icons().size == 4 }
        // Also polled, so the test waits for the stored waterMark flag to be false rather than
        // reading it once.
        until { runBlocking(Dispatchers.IO) { !repository.ColorRepository.attributesOf(listOf(id))(id).waterMark } }
    }

    @Test
    fun deleteAsksThenDeletesThePictureAndItsPaintingAndGoesBack() {
        open()
        icon(delete)
        until { rule.shows("Delete picture?") }
        rule.nodes("Delete").onLast().performClick()
        until { rule.shows("No finished pictures yet") }
        assertFalse(ColorRepository.pathFor(id).exists())
        assertEquals("home/my_gallery", rule.activity.navController().currentDestination?.route)
    }

    @Test
    fun restartAsksThenOpensThePictureAfreshInPlaceOfThePage() {
        open()
        // Replay is the text button that asks to restart, not the play icon.
        rule.nodes("Replay").onLast().performClick()
        until { rule.shows("Restart picture?") }
        rule.nodes("Restart").onLast().performClick()
        until { rule.activity.navController().currentDestination?.route == "color" && rule.shows("0%") }
        assertTrue(ColorPanelController.currentColorSet!!.colorSet!!.painted.isEmpty())
        // The page was replaced rather than kept below the picture, so back cannot return to it.
        assertFalse(rule.activity.navController().currentBackStack.value.any { it.destination.route == "completed" })
    }

    @Test
    fun backReturnsToMyGallery() {
        open()
        icon(back)
        until { rule.activity.navController().currentDestination?.route == "home/my_gallery" }
    }
}
