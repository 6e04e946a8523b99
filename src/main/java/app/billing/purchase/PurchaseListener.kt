/*
 * Routes Google Play purchase results back into BillingRepository. New purchases from
 * onPurchasesUpdated are acknowledged or consumed according to the repository's autoAcknowledge
 * flag. Purchases returned by a purchases query are only ever acknowledged, and completed
 * purchases already marked as acknowledged are skipped.
 */
package app.billing.purchase

import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesResponseListener
import com.android.billingclient.api.PurchasesUpdatedListener
import org.json.JSONObject

/**
 * 购买监听器
 */
class PurchaseListener(val repository: BillingRepository) : PurchasesUpdatedListener,
    PurchasesResponseListener {

    /**
     * 购买列表回调（列表可能为空引用）
     * @param result 结果
     * @param purchases 产品信息
     */
    override fun onPurchasesUpdated(result: BillingResult,purchases: List<Purchase>?) {
        // 结果成功且信息不为空进入循环
        if (result.responseCode == 0 && purchases != null) {
            // 遍历所有已购项目
            for (purchase in purchases) {
                // 根据 autoAcknowledge 选择处理方式
                if (repository.autoAcknowledge) {
                    repository.acknowledgePurchase(purchase)
                } else {
                    // Every consume started here passes trySub as false.
                    repository.consumePurchase(purchase,false)
                }
            }
        }
    }

    /**
     * 购买列表回调
     * @param result 结果
     * @param purchases 产品信息
     */
    override fun onQueryPurchasesResponse(result: BillingResult,purchases: List<Purchase>) {
        // 结果成功进入循环
        if (result.responseCode == 0) {
            // 遍历所有已购项目
            for (purchase in purchases) {
                // 购买状态为 1 时只处理未确认的项目
                if (purchase.purchaseState == 1) {
                    // State 1 is PURCHASED. A missing "acknowledged" key counts as true, so such a
                    // purchase is skipped. Purchases in any other state go straight to
                    // acknowledgePurchase.
                    if (!JSONObject(purchase.originalJson).optBoolean("acknowledged", true)) {
                        repository.acknowledgePurchase(purchase)
                    }
                } else {
                    // 其他状态直接处理
                    repository.acknowledgePurchase(purchase)
                }
            }
        }
    }
}
