package products

import app.billing.purchase.BillingRepository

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
}
