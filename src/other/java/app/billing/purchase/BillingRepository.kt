package app.billing.purchase

import android.text.TextUtils
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.ccw_2
import com.android.billingclient.api.gj94yu6n_2
import com.android.billingclient.api.gyywowt_2
import com.android.billingclient.api.hfhycu_2
import com.android.billingclient.api.hompzch_2
import com.android.billingclient.api.hrmu_2
import com.android.billingclient.api.ncnz9_2
import com.android.billingclient.api.oucitd_2
import com.android.billingclient.api.q9am_2
import com.android.billingclient.api.sd1du2_2
import com.android.billingclient.api.tfl_2
import com.android.billingclient.api.tg1_2
import com.android.billingclient.api.xloqya3_2
import com.google.android.gms.internal.play_billing.zzb
import kotlin.jvm.internal.jrv2kym_2
import store.BillingCallback
import store.HintProduct
import store.SubscriptionProduct
import java.math.BigDecimal
import java.math.RoundingMode

/**
 * Configured products in productIds and basePlanIds feed the queries, and the results fill
 * inAppProducts, subsProducts and productDetailsMap. LinkedHashMap keeps insertion order, so the
 * order of productIds sets the query order.
 */
class BillingRepository {

    // 回调接口
    lateinit var callback: BillingCallback

    // 谷歌结算客户端
    var billingClient: hrmu_2? = null

    // 订阅加载中标记
    @Volatile var subsLoading = false

    // 应用内加载中标记
    @Volatile var inAppLoading = false

    // 根据商品id映射商品详情
    val productDetailsMap = LinkedHashMap<String, ccw_2>()

    // 应用内产品集合
    val inAppProducts = LinkedHashMap<String, HintProduct>()

    // 根据订阅计划储存订阅数据
    val subsProducts = LinkedHashMap<String, SubscriptionProduct>()

    // 应用内商品配置
    val productIds = LinkedHashMap<String, HintProduct>()

    // 订阅计划配置
    val basePlanIds = LinkedHashMap<String, SubscriptionProduct>()

    // 当前订阅项目数据缓存
    var currentSubscription: ccw_2? = null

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
        val productList = ArrayList<tg1_2>().apply {
            // 填入本地配置的产品ID
            productIds.keys.forEach { value ->
                val productBuilder = xloqya3_2(0).apply {
                    // Builds one query entry per configured id, all typed "inapp". An empty
                    // productIds gives an empty list.
                    gyywowt = value
                    k7r9 = "inapp"
                }
                add(productBuilder.gyywowt())
            }
        }
        // 查询参数
        val params = q9am_2(hfhycu_2().apply {
            // 添加查询详情
            k7r9(productList)
        })
        // 获取结果
        val result = (jrv2kym_2.thf(billingClient, params) as sd1du2_2)
        // 结果失败时结束加载
        if (result.gyywowt.gyywowt != 0) {
            // On failure only the loading flag is cleared, and entries from earlier queries stay
            // in the maps.
            inAppLoading = false
            return
        }

        // 结果列表不为空时遍历
        @Suppress("UNCHECKED_CAST")
        (result.k7r9 as List<ccw_2>?)?.forEach { data ->
            // 只处理应用内商品
            if (data.hrmu == "inapp") {
                // 获取格式化价格
                val currencyCode = data.gyywowt()?.gyywowt ?: ""
                // 获取当前商品ID
                val productId = data.k0cvziv
                // 获取当前商品的价格换算系数
                val productExp = productIds[productId]?.priceDivisor ?: 1F
                // 获取商品价格
                val priceMicro = data.gyywowt()?.k7r9 ?: 0L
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
            // Unlike queryInAppProducts, this throws before any request when callback is unset.
            throw UninitializedPropertyAccessException("lateinit property callback has not been initialized")
        }
        // 产品的查询详情集合
        val productList = ArrayList<tg1_2>().apply {
            // 填入订阅产品ID
            val productBuilder = xloqya3_2(0).apply {
                // Only the "premium" product is queried. Each base plan keeps its first pricing
                // phase only, and a repeated plan id overwrites the earlier entry.
                // currentSubscription ends up holding the last subs result.
                gyywowt = "premium"
                k7r9 = "subs"
            }
            add(productBuilder.gyywowt())
        }
        // 查询参数
        val params = q9am_2(hfhycu_2().apply {
            // 添加查询详情
            k7r9(productList)
        })
        // 获取结果
        val result = (jrv2kym_2.thf(billingClient, params) as sd1du2_2)
        // 结果失败时结束加载
        if (result.gyywowt.gyywowt != 0) {
            // On failure subsLoading is cleared and the previous subsProducts are kept.
            subsLoading = false
            return
        }

        // 结果列表不为空时遍历
        @Suppress("UNCHECKED_CAST")
        (result.k7r9 as List<ccw_2>?)?.forEach { data ->
            // 只处理订阅商品
            if (data.hrmu == "subs") {
                // 获取订阅项目包裹
                @Suppress("UNCHECKED_CAST")
                val subsData = (data.ppj1z as List<gj94yu6n_2>?) ?: return@forEach
                // 记录订阅项目
                currentSubscription = data
                // 每个订阅计划只取第一个价格阶段
                subsData.forEach { subsDetail ->
                    // 获取价格阶段列表
                    val pricingPhases = subsDetail.k0cvziv.gyywowt as List<*>
                    // 是否存在价格阶段
                    if (pricingPhases.isNotEmpty()) {
                        // 获取第一个价格阶段
                        val pricingPhase = pricingPhases[0] as hompzch_2
                        // 获取格式化价格
                        val currencyCode = pricingPhase.gyywowt
                        // 获取当前订阅计划的价格换算系数
                        val productExp = basePlanIds[subsDetail.gyywowt]?.priceDivisor ?: 1f
                        // 换算后的价格
                        val finalPrice = (pricingPhase.k7r9 / productExp).toLong()
                        // 获取处理后的商品
                        val subProduct = SubscriptionProduct(
                            subsDetail.gyywowt,
                            pricingPhase.k0cvziv,
                            currencyCode,
                            pricingPhase.k7r9,
                            finalPrice,
                            formatPrice(finalPrice, currencyCode),
                            productExp,
                            subsDetail.k7r9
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
        // The token is read from "token", falling back to "purchaseToken". With neither key
        // present, optString returns an empty string.
        val purchaseJson = purchase.k0cvziv
        // 获取请求体
        val ackPurchase = gyywowt_2(3).apply {
            // 购买的标识
            gyywowt = requireNotNull(purchaseJson.optString("token", purchaseJson.optString("purchaseToken"))) {
                "Purchase token must be set"
            }
        }
        // 获取到客户端
        billingClient?.let {
            // This runs only when billingClient is set. With no client, neither a request nor a
            // listener call happens.
            val listener = androidx.navigation.ui.k0cvziv_2(13, purchase, this)
            // If the client check fails, the listener gets oucitd_2.tw2h at once and no request is
            // sent.
            if (!it.gyywowt()) {
                listener.hfhycu(oucitd_2.tw2h,ackPurchase.k7r9())
            } else if (it.mhwkpoc(
                    ncnz9_2(it,ackPurchase,listener,3),
                    30000L,
                    cn.thinkingdata.android.utils.xn0l5_2(4, listener, ackPurchase), it.k0cvziv()
                ) == null
            ) {
                // A null result from mhwkpoc completes the listener with it.hfhycu(), so the
                // caller is still notified.
                listener.hfhycu(it.hfhycu(),ackPurchase.k7r9())
            }
        }
    }

    /**
     * 处理购买（校验令牌的请求）
     * @param purchase 购买对象
     */
    fun consumePurchase(purchase: Purchase,trySub: Boolean) {
        val purchaseJson = purchase.k0cvziv
        // 获取请求体
        val consumePurchase = gyywowt_2(1).apply {
            // 购买的标识
            gyywowt = requireNotNull(purchaseJson.optString("token", purchaseJson.optString("purchaseToken"))) {
                "Purchase token must be set"
            }
        }
        // 获取到客户端
        billingClient?.let {
            // trySub travels with the listener. PurchaseListener passes false.
            val listener = androidx.navigation.ui.gyywowt_2(purchase, this, trySub)
            if (!it.gyywowt()) {
                // Checks run in order: client, then a non-empty token, then it.if1r. The first one
                // that fails completes the listener, and no request is sent.
                listener.hrmu(oucitd_2.tw2h)
            } else if (TextUtils.isEmpty(consumePurchase.k7r9())) {
                zzb.zzj("BillingClient", "Please provide a valid purchase token.")
                listener.hrmu(oucitd_2.mhwkpoc)
            } else if (!it.if1r) {
                listener.hrmu(oucitd_2.k7r9)
            } else if (it.mhwkpoc(
                    ncnz9_2(it,consumePurchase,listener,4),
                    30000L,
                    tfl_2(listener, 1), it.k0cvziv()
                ) == null
            ) {
                listener.hrmu(it.hfhycu())
            }
        }
    }

    /**
     * Callers pass the micro price already divided by priceDivisor (default 1) and truncated with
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
            if (currencyCode != null) {
                val chars = currencyCode.toCharArray()
                val lastIndex = chars.size - 1
                var index = lastIndex
                // Walks back over trailing digits and dots; for "$4.99" it stops at index 0.
                while (index > -1 && (Character.isDigit(chars[index]) || chars[index] == '.')) {
                    index--
                }
                // A prefix is kept only when the text ends in digits or dots and something comes
                // before them. "$4.99" gives "$", while "4.99", "USD" and null all give "".
                if (index != -1 && index + 1 <= lastIndex) {
                    prefix = currencyCode.substring(0, index + 1)
                }
            }

            // Rounds HALF_UP to two places: 2495000 micros is 2.495, which becomes 2.50, so with
            // "$4.99" the result is "$2.50".
            return prefix + amount.setScale(2, RoundingMode.HALF_UP)
        }
    }
}
