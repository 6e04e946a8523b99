/*
 * Three Play Billing callbacks that turn billing results into calls on the repository's callback.
 * A consume that succeeds reports goods. A consume that fails can fall back to acknowledging the
 * purchase as a subscription. A purchases query decides the VIP status. Response code 0 is the
 * billing library's OK code.
 */
package app.billing.purchase

import com.android.billingclient.api.AcknowledgePurchaseResponseListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeResponseListener
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesResponseListener

/**
 * An acknowledged purchase that is not a hint pack is the premium subscription: it makes the user
 * VIP.
 */
class AcknowledgeListener(private val purchase: Purchase, private val repository: BillingRepository) :
    AcknowledgePurchaseResponseListener {
    override fun onAcknowledgePurchaseResponse(billingResult: BillingResult) {
        // A purchase that holds any product from productIds is not treated as a subscription. A
        // purchase whose products list is empty matches none, so it makes the user VIP.
        if (billingResult.responseCode == 0 && purchase.products.none { it in repository.productIds }) {
            repository.callback.onSubscriptionResult(true, false)
        }
    }
}

/**
 * A consumed purchase is a hint pack; one that can't be consumed is tried as a subscription when
 * trySub is set.
 */
class ConsumeListener(private val purchase: Purchase, private val repository: BillingRepository, private val trySub: Boolean) :
    ConsumeResponseListener {
    override fun onConsumeResponse(billingResult: BillingResult, purchaseToken: String) {
        if (billingResult.responseCode == 0) {
            // Passes every product and the purchase's quantity; a quantity of 2 arrives as 2.
            repository.callback.onGoodsPurchased(purchase.products, purchase.quantity)
        } else if (trySub) {
            repository.acknowledgePurchase(purchase)
        }
    }
}

/**
 * The user is VIP while a subscription is bought; one not acknowledged yet is acknowledged.
 */
class SubscriptionStatusListener(private val repository: BillingRepository, private val restore: Boolean) :
    PurchasesResponseListener {
    override fun onQueryPurchasesResponse(billingResult: BillingResult, purchases: List<Purchase>) {
        // On any non-OK code the callback is not called at all.
        if (billingResult.responseCode != 0) return
        var isVip = false
        for (purchase in purchases) {
            // Pending purchases and other states don't count toward VIP, and an empty list reports
            // false.
            if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
                isVip = true
                // Acknowledging does not change the VIP result, which is reported once, after the
                // loop.
                if (!purchase.isAcknowledged) repository.acknowledgePurchase(purchase)
            }
        }
        repository.callback.onSubscriptionResult(isVip, restore)
    }
}
