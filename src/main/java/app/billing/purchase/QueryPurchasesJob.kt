/*
 * Refreshes the repository's product lists and asks the billing client for owned one-time and
 * subscription purchases once a connection is ensured; results arrive later through the listeners
 * passed to queryPurchasesAsync.
 */
package app.billing.purchase

import com.android.billingclient.api.QueryPurchasesParams
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun BillingRepository.queryPurchasesJob() {
    try {
        billingClient?.let { ensureConnected(it) }
        
        // The loading flag keeps a load already in progress from being restarted; the list is
        // cleared before the new query runs on the IO dispatcher.
        if (!inAppLoading) {
            inAppLoading = true
            inAppProducts.clear()
            withContext(Dispatchers.IO) {
                queryInAppProducts()
            }
        }
        
        if (!subsLoading) {
            subsLoading = true
            subsProducts.clear()
            withContext(Dispatchers.IO) {
                querySubscriptions()
            }
        }

        val inAppBuilder = QueryPurchasesParams.newBuilder()
        inAppBuilder.setProductType("inapp")
        val inAppParams = inAppBuilder.build()
        billingClient?.queryPurchasesAsync(inAppParams, PurchaseListener(this))

        val subsBuilder = QueryPurchasesParams.newBuilder()
        subsBuilder.setProductType("subs")
        val subsParams = subsBuilder.build()
        billingClient?.queryPurchasesAsync(subsParams, SubscriptionStatusListener(this, false))
    } catch (e: Throwable) {
        inAppLoading = false
    }
}
