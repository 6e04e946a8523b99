/*
 * Process-wide store settings: a lazily built BillingRepository, product tables that keep
 * insertion order, and switches set by purchases. purchase picks the product details and, for
 * subscriptions, an offer token, then launches Play's billing flow. It returns silently when the
 * details, the plan or the client is missing.
 */
package products

import android.app.Activity
import app.billing.purchase.BillingRepository
import billing.ProductKind
import com.android.billingclient.api.BillingFlowParams

/**
 * The store's products and the switches that purchases set.
 */
object AppConfig {
    @JvmStatic
    val billingRepository = lazy { BillingRepository() }

    @JvmStatic
    val hintProducts = LinkedHashMap<String, HintProduct>()

    @JvmStatic
    val subscriptionProducts = LinkedHashMap<String, SubscriptionProduct>()

    @JvmStatic
    @Volatile
    var adsDisabled = false

    /** No gift is offered on the colouring screen. */
    @JvmStatic
    var suppressGift = false

    /** The colouring screen's idle tips bubble never shows. */
    @JvmStatic
    var skipTimeout = false

    /**
     * Starts Play's purchase flow for a hint pack (Goods) or a subscription plan (Subs, by its
     * base-plan key); the result comes to the repository's purchase listener, which acknowledges a
     * subscription and consumes goods. A product whose details the store gave none of is not sold.
     */
    @JvmStatic
    fun purchase(activity: Activity, productId: String, kind: ProductKind) {
        val repository = billingRepository.value
        // Set on the shared repository before launching, so it holds for whichever result arrives
        // next; starting another purchase before that result overwrites it.
        repository.autoAcknowledge = kind == ProductKind.Subs
        val detailsParams = if (kind == ProductKind.Goods) {
            val details = repository.productDetailsMap[productId] ?: return
            BillingFlowParams.ProductDetailsParams.newBuilder()
                .setProductDetails(details)
                .build()
        } else {
            // The plan comes from subsProducts but the details from currentSubscription, so every
            // plan is sold under that one subscription product. The plan's offer token chooses the
            // base plan.
            val plan = repository.subsProducts[productId] ?: return
            val details = repository.currentSubscription ?: return
            BillingFlowParams.ProductDetailsParams.newBuilder()
                .setProductDetails(details)
                .setOfferToken(plan.offerToken)
                .build()
        }
        val client = repository.billingClient ?: return
        val flowParams = BillingFlowParams.newBuilder()
            .setProductDetailsParamsList(listOf(detailsParams))
            .build()
        // launchBillingFlow must run on the UI thread, so purchase may be called from any thread.
        activity.runOnUiThread { client.launchBillingFlow(activity, flowParams) }
    }
}
