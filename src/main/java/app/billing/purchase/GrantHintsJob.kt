/*
 * Credits paid hints for completed purchases: grant sums a count for each known product id, adds
 * it to the stored total, then notifies listeners over the event bus and records analytics.
 */
package app.billing.purchase

import android.os.Bundle

import app.analytics.AnalyticsFacade
import app.coloring.ColorDataKey

import com.melnelia.colorwinter.event.BuyTipsEvent

import org.greenrobot.eventbus.EventBus

internal class GrantHintsJob(
    private val repository: BillingRepository,
    private val hintsPerPurchase: Int,
    private val purchaseIds: List<String>
) {

    suspend fun grant() {
        // Fails when the purchase callback has not been initialized yet
        repository.callback
        var totalHints = 0
        for (id in purchaseIds) {
            // Each known id adds hintsPerPurchase times its pack size, so with hintsPerPurchase 1
            // the ids christmas_10_hint and christmas_25_hint add 35; an unknown id adds nothing
            // but is still tracked.
            when (id) {
                "christmas_250_hint" -> totalHints += hintsPerPurchase * 250
                "christmas_10_hint" -> totalHints += hintsPerPurchase * 10
                "christmas_25_hint" -> totalHints += hintsPerPurchase * 25
                "christmas_100_hint" -> totalHints += hintsPerPurchase * 100
            }
            val eventData = Bundle().apply {
                putString("content_information", id)
            }
            AnalyticsFacade.trackEvent(eventData, "store_purchase_completion")
        }
        val appSettings = ColorDataKey.instance
        // Read-add-write of the stored count, with a missing value taken as 0.
        val currentHints = appSettings.getInt("color_payed_hints", 0) + totalHints
        appSettings.putInt("color_payed_hints", currentHints)
        EventBus.getDefault().post(BuyTipsEvent())
        val buyEvent = Bundle().apply {
            putString("content_information", "buy")
        }
        AnalyticsFacade.trackEvent(buyEvent, "property_reward")
    }
}
