/*
 * Callbacks that report a subscription result, and a purchase of listed products with a quantity.
 */
package store

interface BillingCallback {
    fun onSubscriptionResult(isVip: Boolean, restore: Boolean)

    fun onGoodsPurchased(products: List<String>, quantity: Int)
}
