/*
 * Sets up the app process at start: analytics SDKs, ad and push handlers, install-age flags, and
 * billing. onCreate fills the billing repository's hint and subscription maps with fixed prices
 * and mirrors them into AppConfig. It then builds the BillingClient from the repository's purchase
 * listener and may start a purchase query on the IO dispatcher. The repository must already hold a
 * purchase listener, or onCreate throws. MultiDex is installed in attachBaseContext, which the
 * platform calls before onCreate.
 */
package com.melnelia.colorwinter

import android.content.Context
import android.support.multidex.MultiDex

import cn.thinkingdata.android.ThinkingAnalyticsSDK

import com.android.billingclient.api.BillingClient
import com.appsflyer.AppsFlyerLib
import com.melnelia.framework.ApplicationBase
import com.melnelia.framework.jni.ColorJNI
import com.safedk.android.internal.DexBridge
import com.safedk.android.utils.Logger

import app.analytics.AnalyticsFacade
import appinfo.AppEnvironment

import app.billing.purchase.BillingRepository
import app.billing.purchase.queryPurchasesJob
import app.billing.purchase.launchOnContext

import adsdk.SdkInitializer

import purchase.PurchaseCallback

import pushmessage.PushMessageHandlers

import stats.ActiveTimeStore

import dispatch.AppDispatchers

import products.AppConfig
import products.HintProduct
import products.SubscriptionProduct

class Application : ApplicationBase() {
    override fun onCreate() {
        Logger.d("SafeDK|SafeDK: App> Lcom/melnelia/colorwinter/Application;->onCreate()V")
        DexBridge.appClassOnCreateBefore(this)
        super.onCreate()
        //总的统计初始化
        try {
            // Errors from analytics setup are swallowed so the rest of startup still runs; the IDs
            // and URL come from native code.
            AnalyticsFacade.tracker.value.initialize(this,
                ColorJNI.appFlyerId(), ColorJNI.thinkingDataId(), ColorJNI.thinkingDataUrl())
        } catch (e: Throwable) {
            // failures here are ignored
        }
        try {
            // Debug logging is turned off only for the SDKs whose tracker field is non-null.
            val tracker = AnalyticsFacade.tracker.value
            if (tracker.thinkingData != null) ThinkingAnalyticsSDK.enableTrackLog(false)
            if (tracker.appsFlyer != null) AppsFlyerLib.getInstance().setDebugLog(false)
        } catch (e: Throwable) {
            // failures here are ignored
        }
        SdkInitializer.init(this)
        // Skipped when no push handler is set.
        PushMessageHandlers.handler.value?.init(this)
        // The first and the second 24 hours since install have events of their own.
        val sinceInstall = System.currentTimeMillis() - AppEnvironment.installInfo.installTime
        // Both flags come from the elapsed time in ms: at 30 hours day1Tracking is false and
        // day2Tracking is true. A negative value, as from a clock set before the install time,
        // counts as the first day.
        ActiveTimeStore.day1Tracking = sinceInstall < DAY
        ActiveTimeStore.day2Tracking = sinceInstall in DAY until 2 * DAY

        // 初始化pro
        val billingRepository = AppConfig.billingRepository.value
        billingRepository.callback = PurchaseCallback()
        //product details
        val hintProducts = mutableMapOf<String, HintProduct>()
        // Each hint pack stores its price in micros and a pre-discount price equal to micros
        // divided by the discount factor; for the 100 pack, 5_990_000 / .5 gives 11_980_000, shown
        // as "$11.98".
        HintProduct("christmas_10_hint", "$0.99", 990_000L, (990_000L / 1f).toLong(), "$" + (990_000L / 1f).toLong() / 1_000_000f, 1f).let {
            hintProducts[it.productId] = it
        }
        HintProduct("christmas_25_hint", "$1.99", 1_990_000L, (1_990_000L / 1f).toLong(), "$" + (1_990_000L / 1f).toLong() / 1_000_000f, 1f).let {
            hintProducts[it.productId] = it
        }
        HintProduct("christmas_100_hint", "$5.99", 5_990_000L, (5_990_000L / .5f).toLong(), "$" + (5_990_000L / .5f).toLong() / 1_000_000f, .5f).let {
            hintProducts[it.productId] = it
        }
        HintProduct("christmas_250_hint", "$9.99", 9_990_000L, (9_990_000L / .39f).toLong(), "$" + (9_990_000L / .39f).toLong() / 1_000_000f, .39f).let {
            hintProducts[it.productId] = it
        }
        // The repository map is cleared and refilled with copies whose price text comes from
        // BillingRepository.formatPrice, then AppConfig.hintProducts is replaced by the same
        // entries, so both maps end up with equal contents.
        billingRepository.productIds.also {
            it.clear()
            hintProducts.values.forEach { product ->
                HintProduct(
                    product.productId,
                    product.displayPrice,
                    product.rawMicros,
                    product.micros,
                    BillingRepository.formatPrice(product.micros, product.displayPrice),
                    product.discount
                ).also { hint ->
                    //加入map
                    it[hint.productId] = hint
                }
            }
        }.also {
            //加入关联map
            AppConfig.hintProducts.also { products ->
                products.clear()
                products.putAll(it)
            }
        }
        // Subscriptions are keyed by base plan id and use the same micros and discount scheme,
        // e.g. yearly 49_990_000 / .2 gives 249_950_000.
        val subscriptionProducts = mutableMapOf<String, SubscriptionProduct>()
        SubscriptionProduct(
            "weekly",
            "P1W",
            "$4.99",
            4_990_000L,
            (4_990_000L / 1f).toLong(),
            "$" + (4_990_000L / 1f).toLong() / 1_000_000f,
            1f
        ).let {
            subscriptionProducts[it.basePlanId] = it
        }
        SubscriptionProduct(
            "monthly",
            "P1M",
            "$9.99",
            9_990_000L,
            (9_990_000L / .5f).toLong(),
            "$" + (9_990_000L / .5f).toLong() / 1_000_000f,
            .5f
        ).let {
            subscriptionProducts[it.basePlanId] = it
        }
        SubscriptionProduct(
            "yearly",
            "P1Y",
            "$49.99",
            49_990_000L,
            (49_990_000L / .2f).toLong(),
            "$" + (49_990_000L / .2f).toLong() / 1_000_000f,
            .2f
        ).let {
            subscriptionProducts[it.basePlanId] = it
        }
        // Same clear, copy and mirror steps as for hints; offerToken is carried over from each
        // source product.
        billingRepository.basePlanIds.also {
            it.clear()
            subscriptionProducts.values.forEach { product ->
                SubscriptionProduct(
                    product.basePlanId,
                    product.billingPeriod,
                    product.formattedPrice,
                    product.rawMicros,
                    product.micros,
                    BillingRepository.formatPrice(product.micros, product.formattedPrice),
                    product.discount,
                    product.offerToken
                ).also { subscription ->
                    //加入map
                    it[subscription.basePlanId] = subscription
                }
            }
        }.also {
            //加入关联map
            AppConfig.subscriptionProducts.also { products ->
                products.clear()
                products.putAll(it)
            }
        }
        // A null listener throws here, uncaught, so the BillingClient is never built and onCreate
        // ends.
        val purchasesUpdatedListener = billingRepository.purchaseListener
            ?: throw IllegalArgumentException("Please provide a valid listener for purchases updates.")
        val context = this
        billingRepository.billingClient = BillingClient.newBuilder(
            context).setListener(purchasesUpdatedListener).enablePendingPurchases().build()
        // The purchase query is launched on the IO dispatcher unless both inAppLoading and
        // subsLoading are already true.
        if (!billingRepository.let {
                it.inAppLoading && it.subsLoading
            }) {
            launchOnContext(
                AppDispatchers.io) { billingRepository.queryPurchasesJob() }
        }
        AnalyticsFacade.trackSimpleEvent("app_sdk_completion")
    }

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        // MultiDex.install comes after super.attachBaseContext because it needs the base context
        // attached.
        MultiDex.install(this)
    }
}

/**
 * One day in milliseconds, 86_400_000.
 */
private const val DAY = 24 * 60 * 60 * 1000L
