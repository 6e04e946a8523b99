/*
 * Loads Google Play product details for the configured one-time products and the single
 * subscription, turns each into a priced model, and sends acknowledge or consume requests for
 * purchases. billingClient must be set first, because both query methods return early without it,
 * and querySubscriptions also throws if callback is unset. Results go into shared LinkedHashMaps
 * keyed by product ID or base plan ID, which the listener and task classes read. Each micro price
 * is divided by the discount from the matching productIds or basePlanIds entry, then formatPrice
 * renders it with the store's currency prefix.
 */
package app.billing.purchase

import android.text.TextUtils
import android.util.Log
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.queryProductDetails
import org.json.JSONObject
import store.BillingCallback
import products.HintProduct
import products.SubscriptionProduct
import java.math.BigDecimal
import java.math.RoundingMode

class BillingRepository {

    // 回调接口
    lateinit var callback: BillingCallback

    // 谷歌结算客户端
    var billingClient: BillingClient? = null

    // 订阅加载中标记
    @Volatile var subsLoading = false

    // 应用内加载中标记
    @Volatile var inAppLoading = false

    // 根据商品id映射商品详情
    val productDetailsMap = LinkedHashMap<String, ProductDetails>()

    // 应用内产品集合
    val inAppProducts = LinkedHashMap<String, HintProduct>()

    // 根据订阅计划储存订阅数据
    val subsProducts = LinkedHashMap<String, SubscriptionProduct>()

    // 应用内商品配置
    val productIds = LinkedHashMap<String, HintProduct>()

    // 订阅计划配置
    val basePlanIds = LinkedHashMap<String, SubscriptionProduct>()

    // 当前订阅项目数据缓存
    var currentSubscription: ProductDetails? = null

    // 购买回调中选择处理方式的标记
    var autoAcknowledge = true

    // 实例化购买更新监听器
    val purchaseListener = PurchaseListener(this)

    /**
     * 查询应用内商品详情
     */
    suspend fun queryInAppProducts() {
        // 获取客户端
        val billingClient = billingClient ?: return
        // 产品的查询详情集合
        val productList = ArrayList<QueryProductDetailsParams.Product>().apply {
            // 填入本地配置的产品ID
            productIds.keys.forEach { value ->
                val productBuilder = QueryProductDetailsParams.Product.newBuilder().apply {
                    // There is one query entry per key of productIds, and the values of productIds
                    // are read later only for their discount.
                    setProductId(value)
                    // "inapp" is the Play Billing type string for one-time products, and it
                    // matches the productType filter applied to the results.
                    setProductType("inapp")
                }
                add(productBuilder.build())
            }
        }
        // 查询参数
        val params = QueryProductDetailsParams.newBuilder().apply {
            // 添加查询详情
            setProductList(productList)
        }.build()
        // 获取结果
        val result = billingClient.queryProductDetails(params)
        // 结果失败时结束加载
        if (result.billingResult.responseCode != 0) {
            // Any response code other than 0 (OK) clears the flag and keeps the maps from earlier
            // runs. The success path leaves inAppLoading as it was.
            inAppLoading = false
            return
        }

        // 结果列表不为空时遍历
        result.productDetailsList?.forEach { data ->
            // 只处理应用内商品
            if (data.productType == "inapp") {
                // 获取格式化价格
                val currencyCode = data.oneTimePurchaseOfferDetails?.formattedPrice ?: ""
                // 获取当前商品ID
                val productId = data.productId
                // 获取当前商品的价格换算系数
                val productExp = productIds[productId]?.discount ?: 1F
                // 获取商品价格
                val priceMicro = data.oneTimePurchaseOfferDetails?.priceAmountMicros ?: 0L
                // 换算后的价格
                val finalPrice = (priceMicro / productExp).toLong()
                // 货币展示化
                val priceString = formatPrice(finalPrice, currencyCode)
                // 加入到应用内的商品集合中
                val hintProduct = HintProduct(
                    productId,
                    currencyCode,
                    priceMicro,
                    finalPrice,
                    priceString,
                    productExp
                )
                // 根据产品ID映射商品
                inAppProducts[hintProduct.productId] = hintProduct
                // 根据产品ID映射商品详情
                productDetailsMap[productId] = data
            }
        }
    }

    /**
     * 检查订阅可用性
     */
    suspend fun querySubscriptions() {
        // 获取客户端
        val billingClient = billingClient ?: return
        // 回调必须已初始化
        if (!this::callback.isInitialized) {
            // The check runs before any network call and raises the same exception Kotlin uses for
            // an unset lateinit property, although the method never reads callback afterwards.
            throw UninitializedPropertyAccessException("lateinit property callback has not been initialized")
        }
        // 产品的查询详情集合
        val productList = ArrayList<QueryProductDetailsParams.Product>().apply {
            // 填入订阅产品ID
            val productBuilder = QueryProductDetailsParams.Product.newBuilder().apply {
                // Only "premium" is queried. subsProducts is keyed by basePlanId, so when a base
                // plan and its offers share that ID, the last offer in the list replaces earlier
                // ones. Each entry keeps only the first pricing phase, and currentSubscription
                // ends up as the last "subs" result that has offers.
                setProductId("premium")
                setProductType("subs")
            }
            add(productBuilder.build())
        }
        // 查询参数
        val params = QueryProductDetailsParams.newBuilder().apply {
            // 添加查询详情
            setProductList(productList)
        }.build()
        // 获取结果
        val result = billingClient.queryProductDetails(params)
        // 结果失败时结束加载
        if (result.billingResult.responseCode != 0) {
            // A failure clears subsLoading and keeps the earlier subsProducts and
            // currentSubscription.
            subsLoading = false
            return
        }

        // 结果列表不为空时遍历
        result.productDetailsList?.forEach { data ->
            // 只处理订阅商品
            if (data.productType == "subs") {
                // 获取订阅项目包裹
                val subsData = data.subscriptionOfferDetails ?: return@forEach
                // 记录订阅项目
                currentSubscription = data
                // 每个订阅计划只取第一个价格阶段
                subsData.forEach { subsDetail ->
                    // 获取价格阶段列表
                    val pricingPhases = subsDetail.pricingPhases.pricingPhaseList
                    // 是否存在价格阶段
                    if (pricingPhases.isNotEmpty()) {
                        // 获取第一个价格阶段
                        val pricingPhase = pricingPhases[0]
                        // 获取格式化价格
                        val currencyCode = pricingPhase.formattedPrice
                        // 获取当前订阅计划的价格换算系数
                        val productExp = basePlanIds[subsDetail.basePlanId]?.discount ?: 1f
                        // 换算后的价格
                        val finalPrice = (pricingPhase.priceAmountMicros / productExp).toLong()
                        // 获取处理后的商品
                        val subProduct = SubscriptionProduct(
                            subsDetail.basePlanId,
                            pricingPhase.billingPeriod,
                            currencyCode,
                            pricingPhase.priceAmountMicros,
                            finalPrice,
                            formatPrice(finalPrice, currencyCode),
                            productExp,
                            subsDetail.offerToken
                        )
                        // 根据订阅计划ID映射商品
                        subsProducts[subProduct.basePlanId] = subProduct
                    }
                }
            }
        }
    }

    /**
     * 处理购买（带令牌回调的请求）
     * @param purchase 购买对象
     */
    fun acknowledgePurchase(purchase: Purchase) {
        // Malformed JSON throws JSONException. The token is read from "token", then from
        // "purchaseToken", and is empty if both are missing, because optString returns its
        // fallback for a missing key.
        val purchaseJson = JSONObject(purchase.originalJson)
        // 获取请求体
        val ackPurchase = AcknowledgePurchaseParams.newBuilder().apply {
            // 购买的标识
            setPurchaseToken(requireNotNull(purchaseJson.optString("token", purchaseJson.optString("purchaseToken"))) {
                "Purchase token must be set"
            })
        }.build()
        // 获取到客户端
        billingClient?.let {
            // The request is asynchronous and AcknowledgeListener receives the outcome. If there
            // is no client, nothing is sent.
            it.acknowledgePurchase(ackPurchase, AcknowledgeListener(purchase, this))
        }
    }

    /**
     * 处理购买（校验令牌的请求）
     * @param purchase 购买对象
     */
    fun consumePurchase(purchase: Purchase,trySub: Boolean) {
        val purchaseJson = JSONObject(purchase.originalJson)
        // 获取请求体
        val token = purchaseJson.optString("token", purchaseJson.optString("purchaseToken"))
        // 获取到客户端
        billingClient?.let {
            val listener = ConsumeListener(purchase, this, trySub)
            // An empty token only logs a warning, so the listener built above is never called and
            // nothing is consumed. trySub is only forwarded to ConsumeListener.
            if (TextUtils.isEmpty(token)) {
                Log.w("BillingClient", "Please provide a valid purchase token.")
            } else {
                // Consuming lets the same one-time product be bought again, and the asynchronous
                // result goes to the listener.
                it.consumeAsync(ConsumeParams.newBuilder().setPurchaseToken(token).build(), listener)
            }
        }
    }

    /**
     * Callers pass the micro price already divided by the discount (default 1) and truncated with
     * toLong. For example, 4990000 micros with divisor 2 gives 2495000. The division runs in
     * Float, so values above 16,777,216 may lose precision. A divisor of 0 yields Infinity, which
     * toLong turns into Long.MAX_VALUE.
     */
    companion object {
        /**
         * 价格转化
         * @param priceMicros  价格（微单位）
         * @param currencyCode 格式化价格文本
         * @return 最终展示价格
         */
        @JvmStatic
        fun formatPrice(priceMicros: Long, currencyCode: String?): String {
            // 微单位转换为货币单位
            val amount = BigDecimal.valueOf(priceMicros).movePointLeft(6)

            // 截取末尾数字和小数点之前的前缀（如货币符号）
            var prefix = ""
            // A null text gives no prefix, so the result is the bare amount.
            if (currencyCode != null) {
                val chars = currencyCode.toCharArray()
                val lastIndex = chars.size - 1
                var index = lastIndex
                // The loop walks back from the last character over the trailing run of digits and
                // dots. For "$1.99" it stops at index 0, on '$'.
                while (index > -1 && (Character.isDigit(chars[index]) || chars[index] == '.')) {
                    index--
                }
                // A prefix is kept only when the text ends in a number and has something before
                // it. "$1.99" gives "$", while an all-digit text leaves index at -1. "1.99 €" ends
                // in a symbol, so index+1 exceeds lastIndex and no prefix is kept. Any separator
                // other than a dot stops the walk and joins the prefix.
                if (index != -1 && index + 1 <= lastIndex) {
                    prefix = currencyCode.substring(0, index + 1)
                }
            }

            // For "$1.99" with discount 0.5, 1990000 micros becomes 3980000, movePointLeft(6)
            // gives 3.980000, and the result is "$3.98". Separately, 2495000 micros is 2.495,
            // which HALF_UP rounds to 2.50.
            return prefix + amount.setScale(2, RoundingMode.HALF_UP)
        }
    }
}
