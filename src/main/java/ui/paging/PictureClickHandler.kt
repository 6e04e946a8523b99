/*
 * Handles a tap on a picture tile. Every kind applies the picture to the navigator, counts the
 * press in GameUtils and records picture_click through ColorRecorder. Daily picks may also send a
 * one-time first-press event and then publish the navigator's colour detail. Library picks publish
 * too, while gallery picks stop after recording.
 */
package ui.paging

import app.analytics.AnalyticsFacade
import core.AppContext
import com.melnelia.colorwinter.analysis.ColorSourceData
import com.melnelia.colorwinter.model.DailyData
import com.melnelia.colorwinter.model.LibraryData
import com.melnelia.colorwinter.model.MyGalleryData
import quavoto.GameUtils
import app.compose.NavigationHelper
import recording.ColorRecorder
import app.coloring.ColorDataKey
import stats.ActiveTimeStore

/**
 * Click callback for picture items: kind 0 and 1 take daily data, 2 takes library data,
 * any other kind takes gallery data.
 */
class PictureClickHandler(val navigator: NavigationHelper, val kind: Int) : (Any?, Any?) -> Any? {
    /**
     * Both branches run the same steps, so kinds 0 and 1 behave identically.
     */
    fun onDailyPicked(dailyData: DailyData, colorSource: ColorSourceData) {
        when (kind) {
            0 -> {
                navigator.applyColorDetail(dailyData, colorSource)
                GameUtils.recordPicturePress()
                ColorRecorder.record(dailyData, colorSource)
                // The first-press check runs only while ActiveTimeStore.day1Tracking is true, and
                // that flag starts out false.
                if (ActiveTimeStore.day1Tracking) {
                    val storage = ColorDataKey.instance
                    // The flag defaults to true and is cleared before tracking, so the event is
                    // sent at most once per stored flag, and only while active.
                    if (storage.getBoolean("first_press_daily_pic", true)) {
                        storage.putBoolean("first_press_daily_pic", false)
                        AnalyticsFacade.trackSimpleEvent("day1_click_daily_1pic")
                    }
                }
                // Published after the detail is applied, so the published value reflects this
                // pick.
                AppContext.publishColorDetail(navigator.colorDetail)
            }
            else -> {
                // These are the same steps as kind 0, in the same order: apply, count the press,
                // record, maybe track the first press, then publish.
                navigator.applyColorDetail(dailyData, colorSource)
                GameUtils.recordPicturePress()
                ColorRecorder.record(dailyData, colorSource)
                if (ActiveTimeStore.day1Tracking) {
                    val storage = ColorDataKey.instance
                    if (storage.getBoolean("first_press_daily_pic", true)) {
                        storage.putBoolean("first_press_daily_pic", false)
                        AnalyticsFacade.trackSimpleEvent("day1_click_daily_1pic")
                    }
                }
                // Kind 1 also publishes at the end, so both daily kinds update the published
                // detail.
                AppContext.publishColorDetail(navigator.colorDetail)
            }
        }
    }

    /**
     * Wrong argument types throw ClassCastException. The result is always Unit.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        // Kinds 0 and 1 both go to onDailyPicked; kind 2 means library data, and anything else,
        // such as 3 or -1, means gallery data.
        when (kind) {
            1 -> onDailyPicked(p1 as DailyData, p2 as ColorSourceData)
            0 -> onDailyPicked(p1 as DailyData, p2 as ColorSourceData)
            else -> {
                // Only library picks publish the colour detail here. Gallery picks apply and
                // record without publishing.
                if (kind == 2) {
                    // Both casts happen before any side effect, so a wrong argument type throws
                    // before the navigator changes.
                    val libraryData = p1 as LibraryData
                    val colorSource = p2 as ColorSourceData
                    navigator.applyColorDetail(libraryData, colorSource)
                    GameUtils.recordPicturePress()
                    ColorRecorder.record(libraryData, colorSource)
                    AppContext.publishColorDetail(navigator.colorDetail)
                } else {
                    // The casts come first here too, so a bad argument leaves the navigator
                    // unchanged.
                    val myGalleryData = p1 as MyGalleryData
                    val colorSource = p2 as ColorSourceData
                    navigator.applyColorDetail(myGalleryData, colorSource)
                    GameUtils.recordPicturePress()
                    ColorRecorder.record(myGalleryData, colorSource)
                }
            }
        }
        // The result is returned as Any? because the class implements the generic two-argument
        // function type.
        return Unit
    }
}
