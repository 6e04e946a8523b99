/*
 * Fans each analytics call out to up to three sinks: ThinkingData, Firebase Analytics and
 * AppsFlyer. Each sink is reached through a holder field that initialize fills, and every tracking
 * method checks its holders for null first, so calls made before initialize skip a sink without
 * error. initialize links the sinks by reusing the ThinkingData distinct id as the AppsFlyer
 * customer user id. trackEvent and trackEventWithBundle send events, while trackConversion records
 * attribution as user properties.
 */
package app.analytics

import android.content.Context
import android.os.Bundle
import cn.thinkingdata.android.TDConfig
import cn.thinkingdata.android.ThinkingAnalyticsSDK
import com.appsflyer.AppsFlyerLib
import com.google.firebase.analytics.FirebaseAnalytics

import trackers.AppsFlyerListener
import trackers.ContextHolder
import thinkingdata.ThinkingWrapper
import events.EventParams

import org.json.JSONObject

import java.util.HashMap
import java.util.TimeZone

class AnalyticsTracker {
    @JvmField
    var context: Context? = null

    @JvmField
    var thinkingData: ThinkingWrapper? = null

    @JvmField
    var appsFlyer: ContextHolder? = null

    @JvmField
    var firebase: ContextHolder? = null

    /**
     * Sends the bare event name to each sink whose holder is ready; Firebase gets null parameters,
     * and AppsFlyer gets the value of EventParams.create() as its parameter map.
     */
    fun trackEvent(eventName: String) {
        val thinkingData = this.thinkingData
        if (thinkingData != null) {
            val thinkingAnalyticsSDK = thinkingData.sdk
            if (thinkingAnalyticsSDK != null) {
                thinkingAnalyticsSDK.track(eventName)
            }
        }
        val firebase = this.firebase
        if (firebase != null) {
            val firebaseContext = firebase.context
            if (firebaseContext != null) {
                FirebaseAnalytics.getInstance(firebaseContext).logEvent(eventName, null)
            }
        }
        val appsFlyer = this.appsFlyer
        if (appsFlyer != null) {
            val appsFlyerContext = appsFlyer.context
            if (appsFlyerContext != null) {
                AppsFlyerLib.getInstance().logEvent(appsFlyerContext, eventName, EventParams.create())
            }
        }
    }

    /**
     * Order matters here. The ThinkingData SDK is created first, so that its distinct id can be
     * set as AppsFlyer's customer user id and additional data before AppsFlyer init and start run.
     * Each holder field is assigned only after its SDK is set up, so this.appsFlyer stays null
     * until start has been called.
     */
    fun initialize(context: Context, appsFlyerDevKey: String, thinkingDataAppId: String, thinkingDataServerUrl: String) {
        this.context = context
        val firebase = ContextHolder()
        firebase.context = context
        this.firebase = firebase
        val thinkingData = ThinkingWrapper()
        thinkingData.context = context
        val config = TDConfig.getInstance(context, thinkingDataAppId, thinkingDataServerUrl)
        // ThinkingData times are reported in UTC, whatever the device time zone is.
        config.setDefaultTimeZone(TimeZone.getTimeZone("UTC"))
        val sdk = ThinkingAnalyticsSDK.sharedInstance(config)
        // With these types enabled, ThinkingData records install, start and end of the app by
        // itself, without any trackEvent call.
        val autoTrackEventTypes = arrayListOf(
            ThinkingAnalyticsSDK.AutoTrackEventType.APP_INSTALL,
            ThinkingAnalyticsSDK.AutoTrackEventType.APP_START,
            ThinkingAnalyticsSDK.AutoTrackEventType.APP_END
        )
        sdk.enableAutoTrack(autoTrackEventTypes)
        val distinctId: String = sdk.distinctId
        AppsFlyerLib.getInstance().setCustomerUserId(distinctId)
        val additionalData = HashMap<String, Any>()
        additionalData["ta_distinct_id"] = distinctId
        AppsFlyerLib.getInstance().setAdditionalData(additionalData)
        thinkingData.sdk = sdk
        this.thinkingData = thinkingData
        val appsFlyer = ContextHolder()
        appsFlyer.context = context
        // AppsFlyerListener gets the same holder object that later becomes this.appsFlyer, so both
        // share one context.
        val appsFlyerHandle = AppsFlyerListener(context, appsFlyer)
        AppsFlyerLib.getInstance().init(appsFlyerDevKey, appsFlyerHandle, context)
        AppsFlyerLib.getInstance().start(context)
        this.appsFlyer = appsFlyer
    }

    /**
     * Null arguments are left out rather than written as null. ThinkingData gets every value
     * inside one te_ads_object, while Firebase gets one property per value under different names.
     * For example, adSet "A" becomes ad_group_name "A" in ThinkingData but ad_set "A" in Firebase.
     * Likewise adName becomes ad_name versus creative, and appType becomes conversion versus
     * app_type.
     */
    fun trackConversion(
        appType: String,
        mediaSource: String?,
        campaign: String?,
        adSet: String?,
        adName: String?
    ) {
        val thinkingData = this.thinkingData
        if (thinkingData != null) {
            val thinkingAnalyticsSDK = thinkingData.sdk
            if (thinkingAnalyticsSDK != null) {
                val adsObject = JSONObject()
                adsObject.put("conversion", appType)
                if (mediaSource != null) {
                    adsObject.put("media_source", mediaSource)
                }
                if (campaign != null) {
                    adsObject.put("campaign_name", campaign)
                }
                if (adSet != null) {
                    adsObject.put("ad_group_name", adSet)
                }
                if (adName != null) {
                    adsObject.put("ad_name", adName)
                }
                val userProperties = JSONObject()
                userProperties.put("te_ads_object", adsObject)
                thinkingAnalyticsSDK.user_set(userProperties)
            }
        }
        val firebase = this.firebase
        if (firebase != null) {
            val firebaseContext = firebase.context
            if (firebaseContext != null) {
                FirebaseAnalytics.getInstance(firebaseContext).setUserProperty("app_type", appType)
                if (campaign != null) {
                    FirebaseAnalytics.getInstance(firebaseContext).setUserProperty("campaign", campaign)
                }
                if (adName != null) {
                    FirebaseAnalytics.getInstance(firebaseContext).setUserProperty("creative", adName)
                }
                if (mediaSource != null) {
                    FirebaseAnalytics.getInstance(firebaseContext).setUserProperty("media_source", mediaSource)
                }
                if (adSet != null) {
                    FirebaseAnalytics.getInstance(firebaseContext).setUserProperty("ad_set", adSet)
                }
            }
        }
    }

    /**
     * The bundle is forwarded as given, including null. ThinkingData and AppsFlyer receive it
     * through their holders' track methods, and Firebase receives it directly through logEvent.
     */
    fun trackEventWithBundle(eventName: String, props: Bundle?) {
        thinkingData?.track(eventName, props)
        val firebase = this.firebase
        if (firebase != null) {
            val firebaseContext = firebase.context
            if (firebaseContext != null) {
                FirebaseAnalytics.getInstance(firebaseContext).logEvent(eventName, props)
            }
        }
        appsFlyer?.track(eventName, props)
    }
}
