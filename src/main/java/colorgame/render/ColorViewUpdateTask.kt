/*
 * Runs one render callback for a ColorView, chosen by kind when the task is built. Kind 2 handles
 * a finished render: it stamps GameUtils.timeoutMillis, updates play counters and sends timing
 * analytics when needsDownload is set, refreshes the view if the data came from cache, tells the
 * screen callback and sets LoadState.Success. Kind 3 tells the callback of failure, sets
 * LoadState.Error and reports the picture. Any other kind copies the owner's bitmap onto the view.
 * Most of the state it reads and writes is held in ColorPanelController and GameUtils.
 */
package colorgame.render

import android.os.Bundle
import app.analytics.AnalyticsFacade
import app.color.ui.ColorPanelController
import app.coloring.ColorDataKey
import app.coloring.LoadState
import com.melnelia.color.view.ColorView
import app.utils.DateUtils
import quavoto.GameUtils
import app.time.DurationUtils

/**
 * 可执行任务 - ColorView状态更新。
 * 处理bitmap加载完成、渲染成功/失败等UI回调事件。
 */
class ColorViewUpdateTask(@JvmField val owner: ColorViewTarget, @JvmField val kind: Int) : Runnable {

    /**
     * kind picks the action: 2 handles render ready, 3 handles render failure, and any other value
     * assigns the bitmap.
     */
    override fun run() {
        // kind is fixed at construction, so each task instance always runs the same branch; the
        // else branch does nothing when owner.bitmap is null.
        when (kind) {
            2 -> {
                // ColorView渲染准备完成
                if ((owner.view as ColorView).renderer == null) return
                // If the renderer, colorDetail or currentColorSet is null, the task returns before
                // touching counters, analytics or loadState.
                val detail = ColorPanelController.colorDetail ?: return
                ColorPanelController.currentColorSet ?: return

                // This timestamp must be set first, because the durations below subtract earlier
                // GameUtils times from it.
                GameUtils.timeoutMillis = System.currentTimeMillis()

                // needsDownload chooses between first-start analytics with play counters and the
                // shorter gallery-load event.
                if (ColorPanelController.needsDownload) {
                    // 首次启动加载 - 更新打开次数与当日计数
                    val prefs = ColorDataKey.instance
                    // Missing values read as 0, so the first increment stores 1.
                    prefs.putInt("color_game_opened",
                        prefs.getInt("color_game_opened", 0) + 1)

                    val firstOpenTime = prefs.getLong(
                        "today_first_pic_opened_time", 0L)
                    // A stored time of 0 or less means no first open was recorded, so a new day
                    // starts with a count of 1.
                    if (firstOpenTime <= 0L) {
                        prefs.putLong("today_first_pic_opened_time",
                            System.currentTimeMillis())
                        prefs.putInt("today_pic_play_count", 1)
                    } else {
                        // If the stored time is from an earlier day, it is reset to now and the
                        // count to 1. If it is from today, the count goes up by one, for example
                        // from 2 to 3.
                        val isToday = DateUtils.isToday(firstOpenTime)
                        if (!isToday) {
                            prefs.putLong("today_first_pic_opened_time",
                                System.currentTimeMillis())
                            prefs.putInt("today_pic_play_count", 1)
                        } else {
                            prefs.putInt("today_pic_play_count",
                                prefs.getInt("today_pic_play_count", 0) + 1)
                        }
                    }

                    // 记录首次加载性能数据
                    val perfBundle = Bundle().apply {
                        // Each duration is the difference of two GameUtils timestamps passed
                        // through DurationUtils.durationOf. Here loading is lastPressTime minus
                        // frameStartTime.
                        putLong("loading_duration", DurationUtils.durationOf(
                            GameUtils.lastPressTime - GameUtils.frameStartTime))
                        // decompression_duration is GameUtils.sessionId minus
                        // GameUtils.totalBytes, taken as they stand.
                        putLong("decompression_duration", DurationUtils.durationOf(
                            GameUtils.sessionId - GameUtils.totalBytes))
                        putLong("analysis_duration", DurationUtils.durationOf(
                            GameUtils.timeoutMillis - GameUtils.lastUpdateTime))
                        putLong("total_duration", DurationUtils.durationOf(
                            GameUtils.timeoutMillis - GameUtils.frameStartTime))
                    }
                    AnalyticsFacade.trackEvent(perfBundle, "picture_first_start_load")
                } else {
                    // 图库加载 - 记录加载性能
                    val perfBundle = Bundle().apply {
                        putString("id", detail.paintId)
                        // Unlike the first-start event, which measures from frameStartTime, this
                        // total runs from lastUpdateTime.
                        putLong("total_duration", DurationUtils.durationOf(
                            GameUtils.timeoutMillis - GameUtils.lastUpdateTime))
                    }
                    AnalyticsFacade.trackEvent(perfBundle, "gallery_image_load")
                }

                // The extra refresh runs only for data loaded from cache, and only while colorView
                // is non-null.
                if (ColorPanelController.fromCache) {
                    ColorPanelController.colorView?.let {
                        ColorView.refreshRender(it)
                    }
                }

                // The !! relies on the null check at the top of this branch.
                ColorPanelController.screenCallback?.loaded(ColorPanelController.currentColorSet!!)
                // Success is set only after the screen callback has been told.
                ColorPanelController.loadState = LoadState.Success
            }
            3 -> {
                // ColorView渲染失败
                (owner.view as ColorView).renderer ?: return
                // The same guards as kind 2 apply, so a missing renderer or detail reports
                // nothing.
                ColorPanelController.colorDetail ?: return
                // The screen callback is told before the state becomes Error.
                ColorPanelController.screenCallback?.failed()
                ColorPanelController.loadState = LoadState.Error
                // The !! relies on the colorDetail check above.
                GameUtils.reportPictureFailure(ColorPanelController.colorDetail!!, "File rendering failed")
            }
            else -> {
                // bitmap设置
                owner.bitmap?.let {
                    (owner.view as ColorView).bitmap = it
                }
            }
        }
    }
}
