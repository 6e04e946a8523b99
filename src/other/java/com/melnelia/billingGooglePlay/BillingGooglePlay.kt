/*
 * Wraps the Play Billing client. init fills the fallback price tables and builds the client,
 * queryBillingStatus connects it and then loads product details and existing purchases, and
 * launchBilling starts a purchase flow from the cached details. Product details come from
 * suspending queries and become IapProduct and SubsProduct entries, keyed by product id or base
 * plan id. Purchases come back through asynchronous listeners that the companion functions handle:
 * one-time items are consumed and subscriptions acknowledged, and outcomes reach the
 * BillingCallback on the main dispatcher. init must run first, and the volatile flags record which
 * queries have already run.
 */
package com.melnelia.billingGooglePlay

import android.app.Activity
import android.content.Context
import androidx.annotation.Keep
import billingmodel.BillingCallback
import billingmodel.BillingStatus
import billingmodel.IapProduct
import billingmodel.PurchaseType
import billingmodel.SubsProduct
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams
import com.android.billingclient.api.queryProductDetails
import java.math.BigDecimal
import java.math.RoundingMode
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@Keep
class BillingGooglePlay {

    /**
     * Holds raw ProductDetails only for one-time items that had a positive price, so launchBilling
     * can pass them to the flow by product id.
     */
    private val iapsProducts: MutableMap<String, ProductDetails> = mutableMapOf() // item 对应的商品信息 用于 launchBilling
    val iapsMap: MutableMap<String, IapProduct> = mutableMapOf() // 商品对应的价格信息

    val subsMap: MutableMap<String, SubsProduct> = mutableMapOf() // vip 会员对应的商品信息
    /**
     * The single subscription product returned by querySubsDetails; each SubsProduct in subsMap
     * points at one of its offers through its offerToken.
     */
    var subsProductDetails: ProductDetails? = null

    /**
     * Filled by init with fallback prices; queryIAPDetails asks Play for exactly these keys, and
     * handleIAPDetails reads their discount factors.
     */
    val defaultIAPMap: MutableMap<String, IapProduct> = mutableMapOf()
    /**
     * Keyed by base plan id; handleSubsDetails reads discount factors from here.
     */
    val defaultSubsMap: MutableMap<String, SubsProduct> = mutableMapOf()


    /**
     * Counts retry-mode calls to queryPurchaseList; a UI-driven query and destroy reset it to 0.
     */
    @Volatile
    var queryPurchaseTimes = 0
    /**
     * The post-increment check lets counts 0, 1 and 2 through, so there are at most three retries.
     */
    private val queryPurchaseMaxTimes = 3

    /**
     * Set by launchBilling; onPurchasesUpdated uses it to decide whether to consume or acknowledge
     * every purchase in an update.
     */
    var isPurchaseGoods: Boolean = true // 购买的是商品

    /**
     * Set true before the query starts and false again on failure, so the next queryProductList
     * retries only a failed detail query.
     */
    @Volatile
    var isIAPsQueried: Boolean = false // 是否已查询商品详情

    @Volatile
    var isSubsQueried: Boolean = false // 是否已查询订阅商品详情

    /**
     * While true, queryPurchaseList returns at once; destroy and failed purchase queries set it
     * back to false.
     */
    @Volatile
    var isPurchaseUpdates: Boolean = false // 是否正在查询购买结果

    /**
     * Assigned in init; every result path posts to it on the main dispatcher, so it must be set
     * before any query.
     */
    lateinit var callback: BillingCallback

    var subsProductId: String = ""

    /**
     * Null until init; every caller checks for null and does nothing without a client.
     */
    var billingClient: BillingClient? = null   // 内置实例化对象

    /**
     * Only the latest queryPurchaseList job is kept, so a UI-driven query can cancel the one
     * before it.
     */
    private var queryPurchaseJob: Job? = null

    /**
     * purchasesUpdatedListener：监听Google Play 应用购买结果
     */
    private val purchasesUpdatedListener: PurchasesUpdatedListener = PurchasesUpdatedListener { billingResult, list ->
        onPurchasesUpdated(this, billingResult, list)
    }

    /**
     * The callbacks are static and take the instance explicitly; each posts BillingCallback calls
     * to Dispatchers.Main.
     */
    companion object {
        /**
         * 确认处理购买结果
         */
        @JvmStatic
        fun onAcknowledgeResult(billingGooglePlay: BillingGooglePlay, isSubs: Boolean, billingResult: BillingResult) {
            // Response code 0 is BillingClient's OK. A failure never clears isVip, so the callback
            // then reports the earlier state.
            if (billingResult.responseCode == 0) {
                BillingStatus.isVip = true
            }
            // Fires on both success and failure.
            CoroutineScope(Dispatchers.Main).launch {
                billingGooglePlay.callback.onSubscriptionResult(BillingStatus.isVip, isSubs)
            }
        }
        /**
         * 购买完成回调
         */
        @JvmStatic
        fun onPurchasesUpdated(billingGooglePlay: BillingGooglePlay, billingResult: BillingResult, list: MutableList<Purchase>?) {
            // Non-OK results, such as a cancelled flow, are dropped without any callback.
            if (billingResult.responseCode == 0) {
                if (list != null) {
                    list.forEach { purchase ->
                        if (billingGooglePlay.isPurchaseGoods) {
                            billingGooglePlay.consumeIAPs(purchase)
                        } else {
                            billingGooglePlay.acknowledgeSubscription(purchase, false)
                        }
                    }
                }
            }
        }
        /**
         * 查询已购买商品回调
         */
        @JvmStatic
        fun onIAPPurchasesQueried(billingGooglePlay: BillingGooglePlay, billingResult: BillingResult, purchaseList: MutableList<Purchase>) {
            if (billingResult.responseCode == 0) {
                purchaseList.forEach { purchase ->
                    if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
                        // An acknowledged PURCHASED item is left alone. An unacknowledged one, or
                        // a purchase in any other state, gets a consume request.
                        val isAcknowledged = purchase.isAcknowledged
                        if (!isAcknowledged) {
                            billingGooglePlay.consumeIAPs(purchase)
                        }
                    } else {
                        billingGooglePlay.consumeIAPs(purchase)
                    }
                }
            } else {
                billingGooglePlay.isPurchaseUpdates = false
            }
        }
        /**
         * 订阅回调
         */
        @JvmStatic
        fun onSubsPurchasesQueried(billingGooglePlay: BillingGooglePlay, restoreFinished: Boolean, billingResult: BillingResult, purchaseList: MutableList<Purchase>) {
            // The first purchase that handleSubsPurchaseStatus reports as purchased and
            // acknowledged marks the user VIP and sends one callback. The non-local return then
            // ends the whole function. If no purchase qualifies, no callback is sent and isVip
            // keeps its old value.
            if (billingResult.responseCode == 0) { // 查询成功
                if (purchaseList.isNotEmpty()){
                    purchaseList.forEach { purchase ->
                        if (billingGooglePlay.handleSubsPurchaseStatus(purchase, restoreFinished)) {
                            BillingStatus.isVip = true
                            CoroutineScope(Dispatchers.Main).launch {
                                billingGooglePlay.callback.onSubscriptionResult(BillingStatus.isVip, restoreFinished)
                            }
                            return
                        }
                    }
                }else{
                    // An empty list means there is no subscription, so VIP is cleared and
                    // reported.
                    BillingStatus.isVip = false
                    CoroutineScope(Dispatchers.Main).launch {
                        billingGooglePlay.callback.onSubscriptionResult(BillingStatus.isVip, restoreFinished)
                    }
                }
            } else {
                billingGooglePlay.isPurchaseUpdates = false
                // A failed non-restore query retries through queryPurchaseList(false), which stops
                // after three retries.
                if (!restoreFinished){
                    billingGooglePlay.queryPurchaseList(false)
                }
            }
        }
        /**
         * 消费完成
         */
        @JvmStatic
        fun onIAPConsumed(purchase: Purchase, billingGooglePlay: BillingGooglePlay, billingResult: BillingResult, purchaseToken: String) {
            if (billingResult.responseCode == 0) {
                val quantity = purchase.quantity
                // Copies the product ids into a fresh list for the callback, together with the
                // purchase quantity.
                val products = ArrayList<String>()
                products.addAll(purchase.products)
                CoroutineScope(Dispatchers.Main).launch {
                    billingGooglePlay.callback.onGoodsPurchased(products, quantity)
                }
            }
        }

    }

    /**
     * 查询商品详情
     */
    suspend fun querySubsDetails(){
        // Returns quietly when init has not run.
        val client = billingClient ?: return
        val productListSubs = mutableListOf<QueryProductDetailsParams.Product>()
        // Only the one subscription product is requested; its base plans become subsMap entries.
        productListSubs.add(
            QueryProductDetailsParams.Product.newBuilder()
                .setProductId("premium")
                .setProductType("subs")
                .build()
        )
        val queryProductSubs = QueryProductDetailsParams.newBuilder()
            .setProductList(productListSubs)
            .build()
        // The suspending extension from the billing ktx library, so this call runs inside the
        // caller's coroutine.
        val result = client.queryProductDetails(queryProductSubs)
        val billingResult = result.billingResult
        val isOk = billingResult.responseCode == 0
        if (isOk){
            val productDetailsSubs: List<ProductDetails>? = result.productDetailsList
            productDetailsSubs?.forEach { productDetails ->
                if (productDetails.productType == "subs"){
                    handleSubsDetails(productDetails)
                }
            }
        }else{
            // Clearing the flag lets the next queryProductList try again.
            isSubsQueried = false
        }
    }
    /**
     * 查询商品详情
     */
    suspend fun queryIAPDetails(){
        val client = billingClient ?: return

        val productListIAP = mutableListOf<QueryProductDetailsParams.Product>()
        // One entry per default IAP id, so only ids configured in init are ever priced from Play.
        for (key in defaultIAPMap.keys) {
            productListIAP.add(
                QueryProductDetailsParams.Product.newBuilder()
                    .setProductId(key)
                    .setProductType("inapp")
                    .build()
            )
        }
        val queryProductIAP = QueryProductDetailsParams.newBuilder()
            .setProductList(productListIAP)
            .build()

        val result = client.queryProductDetails(queryProductIAP)
        val billingResult = result.billingResult
        val isOk = billingResult.responseCode == 0
        if (isOk){
            val productDetailsIAP: List<ProductDetails>? = result.productDetailsList
            productDetailsIAP?.forEach { productDetails ->
                if (productDetails.productType == "inapp"){
                    handleIAPDetails(productDetails)
                }
            }
        }else{
            isIAPsQueried = false
        }
    }


    /**
     * 查询购买结果 异步
     */
    fun queryPurchaseList(isNeedUpdateUI: Boolean){
       if (isPurchaseUpdates) return
        // A UI-driven query resets the retry count, cancels any running query job and checks both
        // one-time and subscription purchases.
        if (isNeedUpdateUI){
            queryPurchaseTimes = 0
            queryPurchaseJob?.cancel(null)
            queryPurchaseJob = CoroutineScope(Dispatchers.IO).launch {
                queryIAPsPurchaseStatus()
                querySubsPurchaseStatus(false)
            }
        } else {
            // In retry mode, a count of 0, 1 or 2 launches a subscription-only query. From 3 on
            // nothing runs until a UI query or destroy resets the count.
            if (queryPurchaseTimes++ < queryPurchaseMaxTimes) { // 只允许最多请求 3 次
                queryPurchaseJob = CoroutineScope(Dispatchers.IO).launch {
                    querySubsPurchaseStatus(false)
                }
            }
        }
    }

    /**
     * 判断订阅用户的状态
     */
    fun querySubsPurchaseStatus(restoreFinished: Boolean) {
        val params = QueryPurchasesParams.newBuilder()
                .setProductType("subs")
                .build()
        // restoreFinished is passed through so onSubsPurchasesQueried can report it and decide
        // whether to retry.
        billingClient?.queryPurchasesAsync(params) { billingResult, purchaseList ->
            onSubsPurchasesQueried(this, restoreFinished, billingResult, purchaseList)
        }
    }
    /**
     * 查询IAP购买结果
     */
    fun queryIAPsPurchaseStatus() {
        billingClient?.let { client ->
            val params = QueryPurchasesParams.newBuilder()
                .setProductType("inapp")
                .build()
            client.queryPurchasesAsync(params) { billingResult, purchaseList ->
                onIAPPurchasesQueried(this, billingResult, purchaseList)
            }
        }
    }

    /**
     * 查询购买商品信息
     */
    private fun queryProductList() {
        // When both flags are already set, both detail queries were started and neither failed, so
        // nothing is repeated.
        if (isIAPsQueried && isSubsQueried) {
            return
        }
        // Both queries run in one coroutine, so subscription details are fetched after IAP details
        // finish. Each flag is set before its query, so a second call during the query skips it.
        CoroutineScope(Dispatchers.IO).launch {
            if (!isIAPsQueried) {
                isIAPsQueried = true
                queryIAPDetails()
            }
            if (!isSubsQueried) {
                isSubsQueried = true
                querySubsDetails()
            }
        }
    }


    /**
     * Resets the query flags and the retry counter so a later queryBillingStatus loads everything
     * again. The client and the cached maps are left as they are.
     */
    fun destroy() {
        isIAPsQueried = false
        isSubsQueried = false
        isPurchaseUpdates = false
        queryPurchaseTimes = 0
    }

    /**
     * 商品消耗
     */
    private fun consumeIAPs(purchase: Purchase) {
        val purchaseToken = purchase.purchaseToken
        val consumeParams = ConsumeParams.newBuilder()
                .setPurchaseToken(purchaseToken)
                .build()

        // Consuming lets the item be bought again. onIAPConsumed reports the product ids only when
        // consumption succeeds.
        billingClient?.consumeAsync(consumeParams) { billingResult, outToken ->
            onIAPConsumed(purchase, this, billingResult, outToken)
        }
    }

    /**
     * 订阅项确认处理购买结果
     * Google Play 收到购买完成回调后，需要进行确认，才算真正完成
     */
    private fun handleSubsPurchaseStatus(purchase: Purchase, restoreFinished: Boolean): Boolean {
        // Returns true only for a PURCHASED subscription that is already acknowledged. An
        // unacknowledged one gets an acknowledge request but still returns false here;
        // onAcknowledgeResult sets its VIP status later.
        var isOK = false
        when (purchase.purchaseState) {
            Purchase.PurchaseState.PURCHASED -> {
                isOK = purchase.isAcknowledged
                if (!isOK){ // 买了订阅,但是没有确认，需要确认
                    acknowledgeSubscription(purchase, restoreFinished)
                }
            }
            // These states also get an acknowledge request, and the result stays false.
            Purchase.PurchaseState.PENDING, Purchase.PurchaseState.UNSPECIFIED_STATE -> { // 买了订阅,但是没支付
                acknowledgeSubscription(purchase, restoreFinished)
            }
            else -> {}
        }
        return isOK
    }
    /**
     * 订阅项确认处理购买结果
     */
    private fun acknowledgeSubscription(purchase: Purchase, restoreFinished: Boolean) {
        val purchaseToken = purchase.purchaseToken
        val t = AcknowledgePurchaseParams.newBuilder()
                .setPurchaseToken(purchaseToken)
                .build()
        // restoreFinished reaches onAcknowledgeResult as its isSubs argument, which is forwarded
        // to the callback.
        billingClient?.acknowledgePurchase(t) { billingResult ->
            onAcknowledgeResult(this, restoreFinished, billingResult)
        }
    }

    /**
     * 提取字符串中的第一个数字，可带 $ 前缀
     */
    fun extractPrice(input: String): Double? {
        val regex = Regex("(?<!\\d)\\$?([\\d.]+)(?!\\d)")
        val matchResult = regex.find(input)
        return matchResult?.groupValues?.get(1)?.toDoubleOrNull()
    }

    /**
     * 获取格式化价格
     */
    fun getFormattedPrice(priceAmountMicros: Long, formattedPrice: String?): String {
        // Uses Play's formatted string when present. Otherwise it converts micros at scale 6 and
        // rounds HALF_UP to two places, with no currency symbol: 1990000 gives "1.99" and 1995000
        // gives "2.00".
        val price = if (formattedPrice.isNullOrBlank()) {
            BigDecimal.valueOf(priceAmountMicros, 6)
                .setScale(2, RoundingMode.HALF_UP)
                .toString()
        } else {
            formattedPrice
        }
        return price
    }

    private fun handleIAPDetails(details : ProductDetails){

        // Products without a one-time offer get price 0 and an empty string, and the price > 0
        // check below keeps them out of both maps.
        val offer = details.oneTimePurchaseOfferDetails
        val offerPrice = offer?.formattedPrice ?: ""
        // The factor comes from defaultIAPMap and defaults to 1. The original price is price
        // divided by factor, so 5990000 / 0.5 gives 11980000 micros.
        val factor = defaultIAPMap[details.productId]?.discount ?: 1f
        val price = offer?.priceAmountMicros ?: 0L
        val originPrice = (price.div(factor)).toLong()

        val iapsId = details.productId
        val formattedPrice = getFormattedPrice(price, offerPrice)
        // The original price reuses the currency prefix of the live formatted price.
        val formattedOriginPrice = getOriginFormattedPrice(originPrice, offerPrice)

        val iap = IapProduct(iapsId,formattedPrice,price,originPrice,formattedOriginPrice,factor )
        if (price > 0){
            iapsMap[iapsId] = iap
            iapsProducts[details.productId] = details
        }

    }

    /**
     * 获取原始格式化价格，沿用 formattedPrice 的货币前缀
     */
    fun getOriginFormattedPrice(priceAmountMicros: Long, formattedPrice: String?): String {
        // Keeps the non-numeric prefix of formattedPrice and appends the micros value at two
        // decimals. For "$5.99" and 11980000 the backward scan stops at '$', so the result is
        // "$11.98".
        val decimalPrice = BigDecimal.valueOf(priceAmountMicros, 6)

        var price = ""
        formattedPrice?.let {
            var number: String = ""
            val str = formattedPrice.toCharArray()
            var i = str.size - 1
            val j: Int = i
            // 从末尾向前跳过数字和小数点
            while (i > -1) {
                if (Character.isDigit(str[i]) || str[i] == '.') {
                    i--
                } else {
                    break
                }
            }
            // A string made only of digits and dots drives i to -1. A string ending in a
            // non-digit, such as "5,99 €", leaves i at j so that i + 1 > j. Both cases keep no
            // prefix.
            if (i != -1 && i + 1 <= j) {
                number = formattedPrice.substring(0, i + 1)
            }

            price += number
        }
        // With a null formattedPrice the result is just the number, such as "11.98".
        price += decimalPrice.setScale(2, RoundingMode.HALF_UP)

        return price
    }

    /**
     * 处理查询的商品订阅详情
     */
    private fun handleSubsDetails(details : ProductDetails){
        val offers = details.subscriptionOfferDetails
        // Details without subscription offers are ignored and leave subsProductDetails unchanged.
        if (offers == null) return
        this.subsProductDetails = details
        for (offer in offers) {
            val selectedOfferIdToken = offer.pricingPhases
            val pricingPhases = selectedOfferIdToken.pricingPhaseList
            if (pricingPhases.isNotEmpty()) {
                // Only the first pricing phase of each offer is read.
                val pricingPhase = pricingPhases[0]
                val price = pricingPhase.formattedPrice
                val priceAmountMicros = pricingPhase.priceAmountMicros
                // Entries are keyed by base plan id, so offers sharing a base plan overwrite each
                // other and the last one with a positive price wins.
                val factor = defaultSubsMap[offer.basePlanId]?.discount?:1f
                val originPriceAmountMicros = (priceAmountMicros.div(factor)).toLong()
                val idCode = offer.basePlanId
                // The billing period, such as P1M, goes into the same SubsProduct field that init
                // fills with P1W, P1M and P1Y.
                val productId = pricingPhase.billingPeriod
                val formattedPrice = getFormattedPrice(priceAmountMicros,price)
                val formattedOriginPrice = getOriginFormattedPrice(originPriceAmountMicros,price)
                val offerToken = offer.offerToken
                val subs = SubsProduct(idCode,productId,formattedPrice,priceAmountMicros,originPriceAmountMicros,formattedOriginPrice,factor,offerToken )
                if (priceAmountMicros > 0){
                    subsMap[idCode] = subs
                }
            }
        }
    }

    /**
     * 初始化结果监听
     */
    fun init(context: Context,callback: BillingCallback) {
        // Must run before any query. It sets the callback, rebuilds both default tables and
        // creates a new client, which still needs queryBillingStatus to connect.
        this.callback = callback

        // 原价 = 价格 / 折扣
        val origin10 = (990000L / 1f).toLong()
        // Original price is price divided by discount: 5990000 / 0.5 gives 11980000 micros, and
        // 9990000 / 0.39 gives about 25.6 million.
        val defaultIAPMap = mutableMapOf("christmas_10_hint" to IapProduct("christmas_10_hint","$0.99",990000L,origin10,"$" + origin10 / 1000000f,1f,""))
        val origin25 = (1990000L / 1f).toLong()
        defaultIAPMap["christmas_25_hint"] = IapProduct("christmas_25_hint","$1.99",1990000L,origin25,"$" + origin25 / 1000000f,1f,"")
        val origin100 = (5990000L / .5f).toLong()
        defaultIAPMap["christmas_100_hint"] = IapProduct("christmas_100_hint","$5.99",5990000L,origin100,"$" + origin100 / 1000000f,.5f,"")
        val origin250 = (9990000L / .39f).toLong()
        defaultIAPMap["christmas_250_hint"] = IapProduct("christmas_250_hint","$9.99",9990000L,origin250,"$" + origin250 / 1000000f,.39f,"")
        // The loop swaps each float-built original string for getOriginFormattedPrice output, such
        // as "$25.62", and then copies the table into BillingStatus.
        this.defaultIAPMap.clear()
        defaultIAPMap.forEach {
            val value = it.value
            val originFormattedPrice = getOriginFormattedPrice(value.originPriceAmountMicros,value.formattedPrice)
            val iapNew = IapProduct(value.productId,value.formattedPrice,value.priceAmountMicros,value.originPriceAmountMicros,originFormattedPrice,value.discount,value.offerToken)

            this.defaultIAPMap[value.productId] = iapNew
        }
        BillingStatus.defaultIAPs.clear()
        BillingStatus.defaultIAPs.putAll(this.defaultIAPMap)

        // 配置订阅
        val originWeekly = (4990000L / 1f).toLong()
        val defaultSubsMap = mutableMapOf("weekly" to
                SubsProduct("weekly","P1W", "$4.99",4990000L,originWeekly,"$" + originWeekly / 1000000f,1f, ""))
        // Monthly gives 9990000 / 0.5 = 19980000 micros, and yearly gives 49990000 / 0.2, about
        // 249950000.
        val originMonthly = (9990000L / .5f).toLong()
        defaultSubsMap["monthly"] = SubsProduct("monthly","P1M", "$9.99",9990000L,originMonthly,"$" + originMonthly / 1000000f,.5f, "")
        val originYearly = (49990000L / .2f).toLong()
        defaultSubsMap["yearly"] = SubsProduct("yearly","P1Y", "$49.99",49990000L,originYearly,"$" + originYearly / 1000000f,.2f, "")
        this.defaultSubsMap.clear()
        defaultSubsMap.forEach {
            val value = it.value
            val originFormattedPrice = getOriginFormattedPrice(value.originPriceAmountMicros,value.formattedPrice)
            val subsNew = SubsProduct(value.basePlanId,value.billingPeriod,value.formattedPrice, value.priceAmountMicros,value.originPriceAmountMicros,originFormattedPrice,value.discount,value.offerToken)
            this.defaultSubsMap[value.basePlanId] = subsNew
        }
        BillingStatus.defaultSubs.clear()
        BillingStatus.defaultSubs.putAll(this.defaultSubsMap)

        // The billing library needs enablePendingPurchases before build. The client is built here
        // but not connected.
        billingClient = BillingClient.newBuilder(context)
            .setListener(purchasesUpdatedListener)
            .enablePendingPurchases()
            .build()
    }

    /**
     * 发起购买请求
     */
   fun launchBilling(activity: Activity, productId: String, type: PurchaseType) {
       // Starts fresh queries, but the lookup below uses the details cached now, so a product that
       // is not loaded yet makes the call return without a flow.
       queryProducts() // 每次都会查询
       isPurchaseGoods = type == PurchaseType.Goods
       // Goods look up ProductDetails by product id. Subscriptions look up a SubsProduct by base
       // plan id and record that id in subsProductId.
       val productDetails = (if (isPurchaseGoods) iapsProducts[productId] else {
           subsProductId = productId
           subsMap[productId]
       }) ?: return

       CoroutineScope(Dispatchers.IO).launch {
           val client = billingClient ?: return@launch
           // A ProductDetails builds the params directly. Otherwise the SubsProduct's offerToken
           // selects an offer within subsProductDetails, and the call stops if those details are
           // missing.
           val detailsParams = if (productDetails is ProductDetails) {
               BillingFlowParams.ProductDetailsParams.newBuilder()
                   .setProductDetails(productDetails)
                   .build()
           } else {
               val details = subsProductDetails ?: return@launch
               BillingFlowParams.ProductDetailsParams.newBuilder()
                   .setProductDetails(details)
                   .setOfferToken((productDetails as SubsProduct).offerToken)
                   .build()
           }
           val flowParams = BillingFlowParams.newBuilder()
               .setProductDetailsParamsList(listOf(detailsParams))
               .build()
           // launchBillingFlow runs on the main dispatcher because it shows UI over the activity.
           withContext(Dispatchers.Main) {
               client.launchBillingFlow(activity, flowParams)
           }
       }
    }

    /**
     * 查询账单状态
     */
    fun queryBillingStatus(restoreFinished: Boolean) {
        CoroutineScope(Dispatchers.IO).launch {
            val client = billingClient ?: return@launch
            // Each call starts a connection. Once setup returns OK, it loads any missing product
            // details and queries both purchase types, passing restoreFinished to the subscription
            // check.
            client.startConnection(object : BillingClientStateListener {
                override fun onBillingSetupFinished(billingResult: BillingResult) {
                    if (billingResult.responseCode == 0) {
                        queryProductList()
                        queryIAPsPurchaseStatus()
                        querySubsPurchaseStatus(restoreFinished)
                    }
                }

                // No reconnect happens here; another queryBillingStatus call is needed.
                override fun onBillingServiceDisconnected() {
                }
            })
        }
    }

    /**
     * 查询商品详情和购买
     */
    fun queryProducts() {
        // Details are re-queried only if an earlier query failed or never ran. Purchases are
        // always re-checked with a reset retry count unless isPurchaseUpdates is set.
        queryProductList()
        queryPurchaseList(true)
    }

}
