package app.billing.purchase

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun BillingRepository.queryPurchasesJob() {
    try {
        billingClient?.let { ensureConnected(it) }
        
        if (!inAppLoading) {
            inAppLoading = true
            inAppProducts.clear()
            prepareInAppQuery()
            withContext(Dispatchers.IO) {
                QueryProductDetailsJob(this@queryPurchasesJob).run()
            }
        }
        
        if (!subsLoading) {
            subsLoading = true
            subsProducts.clear()
            prepareSubsQuery()
            withContext(Dispatchers.IO) {
                QuerySubscriptionDetailsJob(this@queryPurchasesJob).run()
            }
        }

        val inAppBuilder = com.android.billingclient.api.gyywowt_2(4)
        inAppBuilder.gyywowt = "inapp"
        val inAppParams = com.android.billingclient.api.gyywowt_2(inAppBuilder)
        billingClient?.k7r9(inAppParams, PurchaseListener(this))

        val subsBuilder = com.android.billingclient.api.gyywowt_2(4)
        subsBuilder.gyywowt = "subs"
        val subsParams = com.android.billingclient.api.gyywowt_2(subsBuilder)
        billingClient?.k7r9(subsParams, androidx.navigation.ui.hrmu_2(this, false))
    } catch (e: Throwable) {
        inAppLoading = false
    }
}
