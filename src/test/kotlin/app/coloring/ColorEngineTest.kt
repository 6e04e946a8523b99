/*
 * Exercises the colouring engine under Robolectric with native graphics and a local server.
 * ColorSet.parse turns a pixel array into colour groups and regions. ColorPanelController sets up
 * a ColorView over a ColorSetHolder, and ColorDetailViewModel follows the panel through
 * PanelCallback. A tap through tapCanvas paints an unpainted region of the holder's selected group
 * and reports it via onFill, and fills update the view model's progress and palette and are kept
 * in colordata.ColorRepository. Each test sets the controller's shared fields itself (initPanel,
 * loadState, currentColorSet) before acting.
 */
package app.coloring

import android.graphics.Color
import android.os.SystemClock
import android.view.MotionEvent
import androidx.test.core.app.ApplicationProvider
import app.color.ui.ColorPanelController
import app.colordetail.DeleteColorSuspend
import colordata.ColorRepository
import colordata.ColorSet
import colordata.ColorSetHolder
import com.melnelia.color.view.ColorView
import com.melnelia.colorwinter.ServerRule
import com.melnelia.colorwinter.bean.ColorBean
import com.melnelia.colorwinter.cache.db.entity.ColorAttributeEntity
import com.melnelia.colorwinter.idleMainLooperUntil
import com.melnelia.colorwinter.model.MyGalleryData
import com.melnelia.colorwinter.tapCanvas
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper
import java.io.File
import java.util.concurrent.TimeUnit

/**
 * The colouring engine without the screen: the package parser, the canvas' taps and zoom, the
 * panel's load, fills and reset, and the view model's reducers.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ColorEngineTest {
    @get:Rule
    val server = ServerRule()

    private val context get() = ApplicationProvider.getApplicationContext<android.app.Application>()

    /**
     * 14 x 5 pixels: a red block (x 0-4), a black line, a blue block (x 6-8), a line, a red block
     * (x 10-12) and a white column.
     */
    private fun picture(): ColorSet {
        val red = Color.RED
        // One row of 14 pixels; five copies make the picture, so the first red block is a 5 x 5
        // area.
        val row = IntArray(5) { red } + Color.BLACK + IntArray(3) { Color.BLUE } + Color.BLACK + IntArray(3) { red } + Color.WHITE
        // The array is row-major, width 14 and height 5, so pixel x, y sits at y * 14 + x.
        return ColorSet.parse((0 until 5).flatMap { row.toList() }.toIntArray(), 14, 5)
    }

    private fun detail(id: String, zipUrl: String? = null) =
        MyGalleryData(id, ColorBean(paintId = id, zipUrl = zipUrl), ColorAttributeEntity(id))

    /** A canvas of 140 x 50 px (10 px a picture pixel) showing [holder], as the panel sets it up. */
    private fun canvas(holder: ColorSetHolder, detail: MyGalleryData = detail("engine")): ColorView {
        // initPanel creates the controller's ColorView; the holder, its region data and
        // currentColorSet are then set by hand rather than by a package load.
        ColorPanelController.initPanel(context, detail, true)
        val view = ColorPanelController.colorView!!
        view.setHolder = holder
        view.renderer.loader.colorData = holder.colorSet!!.regions
        ColorPanelController.currentColorSet = holder
        // Laid out at 140 x 50, so at scale 1 each picture pixel covers 10 view px.
        view.layout(0, 0, 140, 50)
        return view
    }

    @Test
    fun theParserMakesAGroupOfEachColourAndARegionOfEachAreaWithItsCentre() {
        val set = picture()
        // Red gets key 1 and blue key 2; the black lines and the white column get no group.
        assertEquals(listOf(1, 2), (0 until set.colors.size()).map { set.colors.keyAt(it) })
        assertEquals(Color.RED, set.colors[1].color)
        // colorIndices holds region indices: red owns regions 0 and 2, and blue owns region 1.
        assertEquals(listOf(0, 2), set.colors[1].colorIndices.toList())
        assertEquals(listOf(1), set.colors[2].colorIndices.toList())
        // Region 0 spans x 0-4 and y 0-4, so its centre is at 2.5, 2.5.
        assertEquals(listOf(2.5f, 2.5f, 3f), set.regions[0].let { listOf(it.centerX, it.centerY, it.radius) })
        assertEquals(listOf(7.5f, 2.5f, 2), set.regions[1].let { listOf(it.centerX, it.centerY, it.group) })
        // regionOf maps a pixel index to its region; pixel 5 (black line) and pixel 13 (white
        // column) of row 0 belong to none and give -1.
        assertEquals(listOf(-1, -1), listOf(set.regionOf[5], set.regionOf[13]))
    }

    @Test
    fun aTapPaintsOnlyAnUnpaintedRegionOfTheSelectedGroup() {
        val holder = ColorSetHolder(picture())
        val view = canvas(holder)
        val filled = mutableListOf<Int>()
        view.onFill = { filled += it }
        // With no group selected, a tap on red paints nothing.
        tapCanvas(view, 2f, 2f)
        assertEquals("no group selected", emptyList<Int>(), filled)
        holder.group = holder.colorSet!!.colors[1]
        // Taps in order: the black line at x 5, the white column at x 13, blue at x 7, red at x 2,
        // then red region 0 again at y 4.
        for ((x, y) in listOf(5f to 2f, 13f to 2f, 7f to 2f, 2f to 2f, 2f to 4f)) tapCanvas(view, x, y)
        assertEquals("line, background, the other group, then a region once", listOf(0), filled)
        // painted holds the index of the one region that was filled.
        assertEquals(setOf(0), holder.colorSet.painted)
    }

    /** Two fingers on the canvas' middle row, [from] px either side of x 70, spread to [to]. */
    private fun pinch(view: ColorView, from: Float, to: Float) {
        // All events share one timestamp, and the two pointers get ids 0 and 1.
        val time = SystemClock.uptimeMillis()
        val props = Array(2) { MotionEvent.PointerProperties().apply { id = it; toolType = MotionEvent.TOOL_TYPE_FINGER } }
        // Pointer 0 sits half to the left of x 70 and pointer 1 half to the right, both on y 25.
        fun event(action: Int, half: Float, pointers: Int = 2) = MotionEvent.obtain(time, time, action, pointers, props,
            Array(pointers) { i -> MotionEvent.PointerCoords().apply { x = 70f + (if (i == 0) -half else half); y = 25f; pressure = 1f; size = 1f } },
            0, 0, 1f, 1f, 0, 0, 0, 0)
        view.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN, from, 1))
        // The index shift names pointer index 1 in the action, so it is the second finger that
        // goes down.
        view.dispatchTouchEvent(event(MotionEvent.ACTION_POINTER_DOWN or (1 shl MotionEvent.ACTION_POINTER_INDEX_SHIFT), from))
        // Four moves widen the half-gap in quarters; from 100 to 300 that is 150, 200, 250 and
        // 300.
        for (step in 1..4) view.dispatchTouchEvent(event(MotionEvent.ACTION_MOVE, from + (to - from) * step / 4))
        view.dispatchTouchEvent(event(MotionEvent.ACTION_POINTER_UP or (1 shl MotionEvent.ACTION_POINTER_INDEX_SHIFT), to))
        view.dispatchTouchEvent(event(MotionEvent.ACTION_UP, to, 1))
    }

    @Test
    fun aDragPansAPinchZoomsAndAHintZoomsToARegionOfTheSelectedColour() {
        val holder = ColorSetHolder(picture()).apply { group = colorSet!!.colors[2] }
        val view = canvas(holder)
        // The same bounds object is checked after the drag, so the transform updates it in place.
        val bounds = view.renderer.zoomController.transform.bounds
        assertEquals(0f, bounds.left)
        val time = SystemClock.uptimeMillis()
        // A one-finger drag from view x 70 to 100 along the middle row.
        for ((action, x) in listOf(MotionEvent.ACTION_DOWN to 70f, MotionEvent.ACTION_MOVE to 90f, MotionEvent.ACTION_MOVE to 100f, MotionEvent.ACTION_UP to 100f)) {
            view.dispatchTouchEvent(MotionEvent.obtain(time, time, action, x, 25f, 0))
        }
        // The 30 px drag moves bounds.left from 0 to 30.
        assertEquals(30f, bounds.left)
        assertTrue("a drag paints nothing", holder.colorSet!!.painted.isEmpty())
        // The fingers start 200 px apart and end 600 px apart.
        pinch(view, 100f, 300f)
        assertTrue("a spread zooms in", view.renderer.zoomController.transform.currentScale() > 1.5f)
        assertTrue("a pinch paints nothing", holder.colorSet.painted.isEmpty())

        // zoomColor acts on the view held by the shared ColorPanelController, with blue as the
        // holder's selected group.
        ColorDetailViewModel(detail("engine")).zoomColor()
        // Gives the hint's zoom animation 500 ms of looper time.
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS)
        // The hint sets the scale to 3, replacing the scale the pinch left.
        assertEquals(3f, view.renderer.zoomController.transform.currentScale())
        // the blue region's centre is in the middle of the view
        assertEquals(listOf(70f, 25f), view.mapFromPicture(7.5f, 2.5f).toList())
    }

    @Test
    fun fillsShowProgressAFinishedGroupLeavesThePaletteAndTheLastRegionFinishesThePicture() {
        val detail = detail("engine_finish")
        val holder = ColorSetHolder(picture())
        val view = canvas(holder, detail)
        val vm = ColorDetailViewModel(detail)
        // loadState is set by hand because the holder did not come from a package load;
        // attachCallback then hands the state and palette to the view model.
        ColorPanelController.loadState = LoadState.Success
        ColorPanelController.attachCallback(PanelCallback(vm, 0))
        val state = { vm.uiStateFlow.value }
        assertEquals(LoadState.Success, state().colorState)
        // Both groups still have regions to paint: ids 1 and 2.
        assertEquals(listOf(1, 2), state().colors.map { it.id })

        vm.selectColorGroup(holder.colorSet!!.colors[2])
        tapCanvas(view, 7f, 2f)
        // Blue had only one region, so its group leaves the palette.
        assertEquals(listOf(1), state().colors.map { it.id })
        // One of three regions is painted: 100 / 3 truncated to 33, as the 66 for two regions also
        // shows.
        assertEquals(33, state().progress)
        vm.selectColorGroup(holder.colorSet.colors[1])
        tapCanvas(view, 2f, 2f)
        assertEquals(66, state().progress)
        assertFalse(detail.colorAttribute.finished)
        // The last red region makes 3 of 3: 100 %, an empty palette and the attribute marked
        // finished.
        tapCanvas(view, 11f, 2f)
        assertEquals(100, state().progress)
        assertEquals(emptyList<Int>(), state().colors)
        assertTrue(detail.colorAttribute.finished)
        // each fill is kept, and the picture saved as finished
        idleMainLooperUntil { runBlocking { repository.ColorRepository.queryPage(1000, 0).any { it.paintId == detail.paintId } } }
        // Fills are kept in tap order: region 1, then 0, then 2.
        assertEquals(listOf(1, 0, 2), ColorRepository.paintedOf(detail.paintId))
        // Deletes the picture so that no later test finds it stored.
        runBlocking { DeleteColorSuspend(detail) }
    }

    @Test
    fun aPackageThatCannotBeHadFailsAndRetryLoadsIt() {
        // The package URL points at ServerRule's port, so stopping the server makes the download
        // fail.
        val zip = "http://127.0.0.1:${ServerRule.port}/files/packages/t1.zip"
        val detail = detail("engine_retry", zip)
        val vm = ColorDetailViewModel(detail)
        server.stop()
        ColorPanelController.initPanel(context, detail, true)
        // Loading is set before the callback is attached, so the view model starts out in Loading.
        ColorPanelController.loadState = LoadState.Loading
        ColorPanelController.attachCallback(PanelCallback(vm, 0))
        ColorPanelController.loadColor(detail)
        idleMainLooperUntil { vm.uiStateFlow.value.colorState == LoadState.Error }
        server.start()
        // Action 1 retries the load: the state returns to Loading at once, then to Success once
        // the restarted server serves the package.
        EventDispatchAction(vm, 1)()
        assertEquals(LoadState.Loading, vm.uiStateFlow.value.colorState)
        idleMainLooperUntil { vm.uiStateFlow.value.colorState == LoadState.Success }
        assertEquals(listOf(1, 2), vm.uiStateFlow.value.colors.map { it.id })
        // The served package parses into two colour groups and four regions.
        assertEquals(4, ColorPanelController.currentColorSet!!.colorSet!!.regions.size())
    }

    @Test
    fun theLoadingTimesOutOnlyWhileLoading() {
        val vm = ColorDetailViewModel(detail("engine"))
        // A fresh view model is still loading, so action 2 moves it to LoadingTimeout.
        EventDispatchAction(vm, 2)()
        assertEquals(LoadState.LoadingTimeout, vm.uiStateFlow.value.colorState)
        // loaded() moves the state to Success, and a later action 2 leaves it there.
        PanelCallback(vm, 0).loaded(ColorSetHolder(picture()))
        EventDispatchAction(vm, 2)()
        assertEquals(LoadState.Success, vm.uiStateFlow.value.colorState)
    }

    @Test
    fun deletingAPictureResetsItsPainting() {
        val detail = detail("engine_reset")
        // Stores region 3 as painted and writes a package file into the picture's folder, so the
        // delete has both to remove.
        ColorRepository.keepPainted(detail.paintId, 3)
        File(ColorRepository.pathFor(detail.paintId), ColorRepository.PICTURE).writeText("package")
        runBlocking { DeleteColorSuspend(detail) }
        assertEquals(emptyList<Int>(), ColorRepository.paintedOf(detail.paintId))
        // The delete clears the painted list and removes the folder itself.
        assertFalse(ColorRepository.pathFor(detail.paintId).exists())
    }
}
