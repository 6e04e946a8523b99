/*
 * Builds the premium screen state from configured product lists and turns user intents into state
 * updates, purchase calls and analytics events. The init block reads the subscription and hint
 * product maps once and copies their prices into the state that initialState created. After that,
 * onIntent reads uiStateFlow for the current selection, so a SelectedSubscribe intent decides
 * which product a later RestoreIntent purchases.
 */
package app.premium

import android.os.Bundle
import androidx.core.app.ComponentActivity
import app.analytics.AnalyticsFacade
import java.lang.ref.SoftReference
import mvi.UiIntent
import products.AppConfig
import billing.ProductKind
import core.AppContext
import mvi.BaseViewModel

class PremiumViewModel : BaseViewModel<PremiumUiState, UiIntent>() {
    /**
     * Monthly is the selection until a SelectedSubscribe intent replaces it.
     */
    override fun initialState(): PremiumUiState {
        return PremiumUiState(
            selectedType = PurchaseItemType.Monthly,
            weeklyPrice = "",
            monthlyPrice = "",
            yearlyPrice = "",
            productPrice1 = "",
            productPrice2 = "",
            productPrice3 = "",
            productPrice4 = ""
        )
    }

    init {
        // Products are looked up by fixed keys; a missing key gives null.
        val subscriptions = AppConfig.subscriptionProducts.toMap()
        val weekly = subscriptions["weekly"]
        val monthly = subscriptions["monthly"]
        val yearly = subscriptions["yearly"]

        // Hint prices come from displayPrice, while subscription prices use formattedPrice.
        val hints = AppConfig.hintProducts.toMap()
        // The four hint keys fill productPrice1 to productPrice4 in this order.
        val christmas10 = hints["christmas_10_hint"]
        val christmas25 = hints["christmas_25_hint"]
        val christmas100 = hints["christmas_100_hint"]
        val christmas250 = hints["christmas_250_hint"]

        // Prices of missing products fall back to an empty string
        setState(
            uiStateFlow.value.copy(
                weeklyPrice = weekly?.formattedPrice ?: "",
                monthlyPrice = monthly?.formattedPrice ?: "",
                yearlyPrice = yearly?.formattedPrice ?: "",
                productPrice1 = christmas10?.displayPrice ?: "",
                productPrice2 = christmas25?.displayPrice ?: "",
                productPrice3 = christmas100?.displayPrice ?: "",
                productPrice4 = christmas250?.displayPrice ?: ""
            )
        )
    }

    fun onIntent(intent: UiIntent) {
        when(intent) {
            RestoreIntent -> {
                // If the reference is null, cleared or holds no ComponentActivity, this branch
                // does nothing and tracks no event.
                val activity = (AppContext.activityRef as SoftReference<*>?)?.get() as ComponentActivity?
                if(activity != null) {
                    // Uses the selected type from state, so without an earlier selection this buys
                    // the Monthly product as a subscription.
                    AppConfig.purchase(
                        activity,
                        uiStateFlow.value.selectedType.productId,
                        ProductKind.Subs
                    )
                }
            }
            is SelectedSubscribe -> {
                // Selecting only updates state and logs the click; no purchase starts here.
                setState(
                    uiStateFlow.value.copy(
                        selectedType = intent.type
                    )
                )
                val productId = intent.type.productId
                val bundle = Bundle().apply {
                    putString("content_information", productId)
                }
                AnalyticsFacade.trackEvent(bundle, "subscription_click")
            }
            is BuyProduct -> {
                val activity = (AppContext.activityRef as SoftReference<*>?)?.get() as ComponentActivity?
                if(activity != null) {
                    // The product id comes from the intent, not from state, and the stored
                    // selection stays unchanged.
                    AppConfig.purchase(
                        activity,
                        intent.type.productId,
                        ProductKind.Goods
                    )
                }
                // The purchase press is reported even when no activity is available
                val productId = intent.type.productId
                val bundle = Bundle().apply {
                    putString("content_information", productId)
                }
                // Uses the same "content_information" key as the subscription click event, so both
                // events carry the product id the same way.
                AnalyticsFacade.trackEvent(bundle, "store_press_purchase")
            }
        }
    }
}
