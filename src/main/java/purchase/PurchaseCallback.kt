/*
 * Maps billing outcomes onto app state. VIP status sets the ads switch directly, restores
 * included. Hint grants run on the IO dispatcher in a new scope, so no screen's cancellation stops
 * them.
 */
package purchase

import app.billing.purchase.GrantHintsJob
import dispatch.AppDispatchers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import products.AppConfig
import store.BillingCallback

/**
 * Applies purchase results: a subscription turns the ads off, a hint pack adds its hints.
 */
class PurchaseCallback : BillingCallback {
    override fun onSubscriptionResult(isVip: Boolean, restore: Boolean) {
        AppConfig.adsDisabled = isVip
    }

    override fun onGoodsPurchased(products: List<String>, quantity: Int) {
        CoroutineScope(AppDispatchers.io).launch {
            GrantHintsJob(AppConfig.billingRepository.value, quantity, products).grant()
        }
    }
}
