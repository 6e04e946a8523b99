/*
 * Handles coloring-screen events collected from a flow, turning each into analytics, an ad or
 * dialog trigger, a timer restart, navigation, or palette scrolling. Any event is dropped unless
 * the navigation helper holds both a color detail and a source. Enter and finish log bundles built
 * from those plus daily counters, and enter also resets the shared paint session. A color
 * selection stores the choice, then scrolls the palette list toward it using the visibility check
 * at the end of the file.
 */
package app.coloring

import app.analytics.AnalyticsFacade
import android.os.Bundle
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.melnelia.color.view.ColorView
import app.compose.NavigationHelper
import app.colordialog.TimeoutDialogController
import colordata.ColorGroupInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import app.color.ui.ColorPanelController
import tracking.PaintSession
import app.time.TimeFormatter

class ColorEventCollector(
    val helper: NavigationHelper,
    val showGiftDialog: MutableState<Boolean>,
    val scope: CoroutineScope,
    val listState: LazyListState,
    val timerState: MutableState<TimeoutDialogController>,
    val selectedColor: MutableState<ColorGroupInfo?>,
    val paletteState: State<ColorUiState>,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // The flow must carry only screen events or null: any other type makes this cast throw,
        // and null matches no branch below, so it does nothing.
        val event = value as ColorScreenEvent?
        val detail = helper.colorDetail
        val source = helper.colorSource
        // This check runs before the event is inspected, so timer restarts and color selections
        // are ignored too while no painting is open.
        if (detail == null || source == null) return

        // Cause and category both read the source category, so the bundles log the same value
        // under two keys.
        val cause = source.category
        val category = source.category
        val location = source.location

        when (event) {
            ColorScreenActions.ENTER -> {
                val bundle = Bundle().apply {
                    putString("id", detail.paintId)
                    putInt("numeric_value", ColorDataKey.instance.getInt("today_pic_play_count", 0))
                    putString("content_information", cause)
                    putInt("geographic_location", location)
                    putString("all_categories_sort", detail.colorBean.categoryNames)
                    putString("sorting_operation", category)
                    // The online date is multiplied by 1000 before formatting; a missing date
                    // formats as zero.
                    putString(
                        "online_duration",
                        TimeFormatter.formatDuration(1000 * (detail.colorBean.onlineDate ?: 0L))
                    )
                }
                AnalyticsFacade.trackEvent(bundle, "picture_loading_enter")

                val pageBundle = Bundle().apply {
                    putString("id", detail.paintId)
                    putString("cause_analysis", cause)
                    putInt("location_tracking", location)
                    putString("all_categories_sort", detail.colorBean.categoryNames)
                    putString("categories_sort", category)
                    putInt("img_number", ColorDataKey.instance.getInt("today_pic_press_count", 0))
                }
                AnalyticsFacade.trackEvent(pageBundle, "picture_coloring_page")

                // The shared paint session is overwritten on each enter: the clock starts now,
                // progress starts from the detail's current value, and the accumulated duration
                // goes back to zero.
                PaintSession.currentDetail = detail
                PaintSession.startedAt = System.currentTimeMillis()
                PaintSession.startProgress = detail.colorAttribute.progress
                PaintSession.colorDuration = 0L
                // 任务未在运行时重新启动
                val timeout = timerState.value
                // Using != true makes a missing job count as not running; an active timer is left
                // alone rather than reset.
                if (timeout.pendingJob?.isActive != true) timeout.restartTimeout()
            }

            ColorScreenActions.RESTART -> {
                val timeout = timerState.value
                if (timeout.pendingJob?.isActive != true) timeout.restartTimeout()
            }

            ColorScreenActions.TOGGLE -> {
                showGiftDialog.value = true
            }

            ColorScreenActions.STRENGTHEN -> {
                helper.interstitialAd.activate("strengthen_ads")
            }

            ColorScreenActions.FINISH -> {
                val finishBundle = Bundle().apply {
                    putString("id", detail.paintId)
                    putInt("numeric_value", ColorDataKey.instance.getInt("today_pic_finished_count", 0))
                    putString("content_information", cause)
                    putInt("geographic_location", location)
                    putString("all_categories_sort", detail.colorBean.categoryNames)
                    putString("sorting_operation", category)
                    putString(
                        "online_duration",
                        TimeFormatter.formatDuration(1000 * (detail.colorBean.onlineDate ?: 0L))
                    )
                }
                AnalyticsFacade.trackEvent(finishBundle, "picture_completion_success")

                val idBundle = Bundle().apply { putString("id", detail.paintId) }
                // Only counts 1 through 4 produce a life-completion event; 0 or anything higher
                // logs nothing extra.
                when (ColorDataKey.instance.getInt("color_game_finished", 0)) {
                    1 -> AnalyticsFacade.trackEvent(idBundle, "picture_life_completion_1")
                    2 -> AnalyticsFacade.trackEvent(idBundle, "picture_life_completion_2")
                    3 -> AnalyticsFacade.trackEvent(idBundle, "picture_life_completion_3")
                    4 -> AnalyticsFacade.trackEvent(idBundle, "picture_life_completion_4")
                }
                // The view is finished only when the panel currently holds one; navigation to the
                // completed screen is then launched in the scope without emit waiting for it.
                ColorPanelController.colorView?.let { ColorView.finishColoring(it) }
                scope.launch(block = NavigateCompletedCoroutine(helper))
            }

            is ColorSelectEvent -> {
                selectedColor.value = event.info

                // 目标颜色在列表中的下标，找不到时为 -1
                val targetColor = event.info
                val colors = paletteState.value.colors
                // A null selection or a key not in the palette gives -1, which the first branch
                // below treats as above the visible area, so the list scrolls to item 0.
                val targetIndex = colors.indexOfFirst { it.key == targetColor?.key }

                val totalItems = listState.layoutInfo.totalItemsCount
                // An empty list returns early because coerceIn(0, -1) would throw on the empty
                // range.
                if (totalItems == 0) return

                val lastVisibleItem = listState.layoutInfo.visibleItemsInfo.lastOrNull()
                // With items counted but none laid out, there is no visible window to compare, so
                // it jumps straight to the clamped target.
                if (lastVisibleItem == null) {
                    listState.animateScrollToItem(targetIndex.coerceIn(0, totalItems - 1))
                    return
                }

                val lastVisibleIndex = lastVisibleItem.index

                // 按目标相对可见区域的位置决定滚动到的下标
                if (listState.firstVisibleItemIndex > targetIndex) {
                    // A target above the window scrolls to one before it, leaving the previous
                    // entry just above; e.g. target 5 scrolls to 4, while target 0 stays at 0.
                    listState.animateScrollToItem((targetIndex - 1).coerceIn(0, totalItems - 1))
                } else if (targetIndex > lastVisibleIndex) {
                    val lastItemFlag = listState.isFullyVisible(lastVisibleIndex)
                    val diff = targetIndex - lastVisibleIndex
                    // With first 3, last 7 and target 10, diff is 3. When that item is not fully visible it
                    // grows to 4, and the scroll goes to 3 + 4 + 1 = 8, otherwise to 7.
                    val scrollOffsetIndex = if (!lastItemFlag) diff + 1 else diff
                    // Each scroll call suspends emit until its animation ends, so later events
                    // from this flow wait for it.
                    listState.animateScrollToItem(
                        (listState.firstVisibleItemIndex + scrollOffsetIndex + 1).coerceIn(0, totalItems - 1)
                    )
                } else if (targetIndex == listState.firstVisibleItemIndex) {
                    // A target already first visible scrolls back one only when it is not fully
                    // visible.
                    if (!listState.isFullyVisible(targetIndex)) {
                        listState.animateScrollToItem((targetIndex - 1).coerceIn(0, totalItems - 1))
                    }
                } else if (targetIndex == lastVisibleIndex) {
                    // A cut-off target on the last visible row moves the window start two items
                    // on, e.g. first 3 goes to 5; targets strictly inside the window cause no
                    // scroll.
                    if (!listState.isFullyVisible(targetIndex)) {
                        listState.animateScrollToItem((listState.firstVisibleItemIndex + 2).coerceIn(0, totalItems - 1))
                    }
                }
            }
        }
    }
}

/** Whether the item at [index] shows whole in the list. */
private fun LazyListState.isFullyVisible(index: Int): Boolean {
    // An index absent from the visible items, whether scrolled away or not yet laid out, counts as
    // not fully visible.
    val item = layoutInfo.visibleItemsInfo.firstOrNull { it.index == index } ?: return false
    return item.offset >= layoutInfo.viewportStartOffset && item.offset + item.size <= layoutInfo.viewportEndOffset
}
