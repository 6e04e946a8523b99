/*
 * Handles three hint-related taps, chosen by index. Index 0 shows a rewarded ad for the popped
 * hint, index 1 opens the store and records the visit, and any other index spends a hint. Spending
 * tries VIP first, then paid hints, then free hints, keeping each debit and a running consume
 * count in ColorDataKey.instance. A granted hint makes the presenter zoom to it; otherwise a
 * rewarded ad is shown with a HintRewardListener of index 1. Store visits raise a counter in
 * AppPreferences.store and log payment_page_display.
 */
package app.coloring

import android.os.Bundle
import app.analytics.AnalyticsFacade
import app.prefs.AppPreferences
import app.compose.NavigationHelper
import destination.StoreDestination
import kotlin.jvm.internal.Lambda
import stats.ActiveTimeStore
import tracking.PaintSession
import vip.VipState

class HintClickAction(
    @JvmField val presenter: ColorDetailViewModel,
    @JvmField val host: NavigationHelper,
    @JvmField val index: Int
) : Lambda<Unit>(0), () -> Unit {

    /**
     * This constructor swaps the parameter order and fixes index 0, the rewarded-ad path.
     */
    constructor(host: NavigationHelper, presenter: ColorDetailViewModel) : this(presenter, host, 0)

    override fun invoke() {
        when (index) {
            0 -> {
                // The listener is registered before the page is activated.
                host.rewardedAd.listener = HintRewardListener(host, presenter, 0)
                host.rewardedAd.activate("hint_popped")
            }

            1 -> {
                presenter.handleIntent(SentinelKeys.captureSentinel)
                host.navigateTo(StoreDestination)
                val sp = AppPreferences.store
                // This is a read-then-write increment; a missing counter reads as 0, so the first
                // visit stores 1.
                sp.putInt(
                    "winter_color_into_store_count",
                    sp.getInt(
                        "winter_color_into_store_count",
                        0
                    ) + 1
                )
                val bundle = Bundle()
                bundle.putInt("source", 1)
                bundle.putString("origin", "painticon")
                AnalyticsFacade.trackEvent(bundle, "payment_page_display")
            }

            else -> {
                var hasHint = false
                // VIP users get a hint without any counter being debited.
                if (VipState.isVip) {
                    hasHint = true
                } else {
                    val sp = ColorDataKey.instance
                    val paidHints = sp.getInt("color_payed_hints", 0)
                    // Paid hints are spent before free ones. For example, with 2 paid and 5 free,
                    // one tap leaves 1 paid and 5 free.
                    if (paidHints > 0) {
                        sp.putInt("color_payed_hints", paidHints - 1)
                        // The consume count rises on both the paid and the free path, so the
                        // milestones count hints of either kind.
                        val consumed = sp.getInt("color_consume_hints", 0) + 1
                        sp.putInt("color_consume_hints", consumed)

                        // First-day usage milestones
                        if (ActiveTimeStore.day1Tracking) {
                            // Each milestone fires only on the tap that makes the count exactly 2,
                            // 3 or 6, and only while day-one tracking is on; a count of 4 logs
                            // nothing.
                            when (consumed) {
                                2 ->
                                    AnalyticsFacade.trackSimpleEvent("day1_use_2props")
                                3 ->
                                    AnalyticsFacade.trackSimpleEvent("day1_use_3props")
                                6 ->
                                    AnalyticsFacade.trackSimpleEvent("day1_use_6props")
                            }
                        }
                        val bundle = Bundle()
                        bundle.putString("content_information", "hint_zoomIn")
                        AnalyticsFacade.trackEvent(bundle, "property_utilization")
                        hasHint = true
                    } else {
                        // Only a positive free count is debited. Zero or below leaves hasHint
                        // false, which leads to the ad.
                        val freeHints = freeHints()
                        if (freeHints > 0) {
                            sp.putInt("color_free_hints", freeHints - 1)
                            val consumed = sp.getInt("color_consume_hints", 0) + 1
                            sp.putInt("color_consume_hints", consumed)

                            // First-day usage milestones
                            if (ActiveTimeStore.day1Tracking) {
                                when (consumed) {
                                    2 ->
                                        AnalyticsFacade.trackSimpleEvent("day1_use_2props")
                                    3 ->
                                        AnalyticsFacade.trackSimpleEvent("day1_use_3props")
                                    6 ->
                                        AnalyticsFacade.trackSimpleEvent("day1_use_6props")
                                }
                            }
                            val bundle = Bundle()
                            bundle.putString("content_information", "hint_zoomIn")
                            AnalyticsFacade.trackEvent(bundle, "property_utilization")
                            hasHint = true
                        }
                    }
                }
                if (hasHint) {
                    presenter.handleIntent(SentinelKeys.zoomToHint)
                    // The session's tips counter rises only when a hint is actually granted, never
                    // on the ad path.
                    PaintSession.tipsUsed++
                } else {
                    // The listener is set before activation, as on the index 0 path, but index 1
                    // makes it handle the zoom-in reward.
                    host.rewardedAd.listener = HintRewardListener(
                        host,
                        presenter,
                        1
                    )
                    host.rewardedAd.activate("hint_zoomIn")
                }
            }
        }
    }
}
