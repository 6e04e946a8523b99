/*
 * Checks two rules on Robolectric with native graphics: whether a loaded picture is offered the
 * gift, and how the selected colour's unpainted areas are drawn. The gift case seeds the global
 * counters in ColorDataKey and the flag in AppConfig. It then builds a ColorDetailViewModel around
 * one gallery item, runs PanelCallback.loaded and reads enableGift from the resulting UI state.
 * The canvas case builds a three-pixel ColorSet, paints one region and selects a colour group. It
 * then re-renders a ColorView under each stored highlight style and compares single pixels.
 */
package app.coloring

import android.graphics.BitmapFactory
import android.graphics.Color
import androidx.test.core.app.ApplicationProvider
import app.prefs.AppPreferences
import colordata.ColorSet
import colordata.ColorSetHolder
import com.melnelia.color.view.ColorView
import com.melnelia.colorwinter.R
import com.melnelia.colorwinter.bean.ColorBean
import com.melnelia.colorwinter.cache.db.entity.ColorAttributeEntity
import com.melnelia.colorwinter.model.MyGalleryData
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import products.AppConfig

/** The rules the colouring screen's gift and canvas rest on. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ColorScreenRulesTest {
    private val context get() = ApplicationProvider.getApplicationContext<android.app.Application>()

    /**
     * AppConfig.suppressGift is global, so a run of offered(suppressed = true) would otherwise
     * leave the gift suppressed for the tests that follow.
     */
    @After
    fun reset() {
        AppConfig.suppressGift = false
    }

    /** Whether a picture at [progress] % is offered the gift, as its load finds it. */
    private fun offered(progress: Int = 59, regions: Int = 500, finished: Int = 3, received: Boolean = false, suppressed: Boolean = false): Boolean {
        // The stored region total and finished-picture count are what the gift rule reads; 500
        // regions and 3 finished pictures pass, while 499 or 2 fail.
        ColorDataKey.instance.putInt("region_total_total_count", regions)
        ColorDataKey.instance.putInt("color_game_finished", finished)
        AppConfig.suppressGift = suppressed
        val attribute = ColorAttributeEntity("gift", progress = progress, receivedGift = received)
        val viewModel = ColorDetailViewModel(MyGalleryData("gift", ColorBean(paintId = "gift"), attribute))
        // The decision is made when loading completes, here with an empty holder, so no real
        // colour data is needed for enableGift to be set.
        PanelCallback(viewModel, 0).loaded(ColorSetHolder(null))
        return viewModel.uiStateFlow.value.enableGift
    }

    @Test
    fun theGiftIsOfferedUnder60PercentFrom500RegionsAnd3FinishedPicturesUnlessReceivedOrSuppressed() {
        // The defaults sit just inside every limit (59 %, 500 regions, 3 finished), so each later
        // call moves exactly one input across its edge and must turn the gift off.
        assertTrue(offered())
        assertFalse(offered(progress = 60))
        assertFalse(offered(regions = 499))
        assertFalse(offered(finished = 2))
        assertFalse(offered(received = true))
        assertFalse(offered(suppressed = true))
    }

    @Test
    fun theSelectedColoursAreasShowTheStoredHighlightStyleTheBlueMosaicByDefault() {
        // two regions of one colour beside a line; the first is painted
        val set = ColorSet.parse(intArrayOf(Color.RED, Color.BLACK, Color.RED), 3, 1)
        // Paints the region that pixel 0 belongs to, leaving the matching region at pixel 2
        // unpainted.
        set.paint(set.regionOf[0])
        val holder = ColorSetHolder(set).apply { group = set.colors[1] }
        val view = ColorView(context).apply { setHolder = holder }
        // Stores the style when one is given; a null leaves the store untouched, so the first call
        // shows the default. It re-renders, checks that painted pixel 0 is still red, and returns
        // pixel 2, the unpainted area drawn in the highlight style.
        fun shown(style: Int?): Int {
            if (style != null) AppPreferences.store.putInt("winter_shadow_area_type", style)
            ColorView.refreshRender(view)
            assertEquals("a painted area keeps its colour", Color.RED, view.bitmap!!.getPixel(0, 0))
            return view.bitmap!!.getPixel(2, 0)
        }
        // Must run before any style is stored, since every later call writes the preference.
        val byDefault = shown(null)
        // Reads the drawable at the same x = 2, so a mosaic style is compared pixel for pixel with
        // its source image.
        val mosaic = { id: Int -> BitmapFactory.decodeResource(context.resources, id).getPixel(2, 0) }
        assertEquals(mosaic(R.drawable.img_mosaic_blue), shown(1))
        assertEquals(mosaic(R.drawable.img_mosaic_grey), shown(2))
        assertEquals(context.getColor(R.color.color_blur), shown(3))
        assertEquals(context.getColor(R.color.color_grey), shown(4))
        // All four styles must differ, or the equality checks above could pass with one style
        // drawn for all of them.
        assertEquals(setOf(shown(1), shown(2), shown(3), shown(4)).size, 4)
        assertEquals(shown(1), byDefault)
        // An out-of-range value such as 9 renders the same as style 1.
        assertEquals(shown(1), shown(9))
    }
}
