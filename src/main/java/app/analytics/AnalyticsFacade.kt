package app.analytics

import android.os.Bundle
import lazyinit.LazyFactory
import providers.Providers

object AnalyticsFacade {

    @JvmField
    val tracker = LazyFactory.create(Providers.analyticsTracker)

    @JvmStatic
    fun trackEvent(props: Bundle?, eventName: String) {
        // runCatching swallows every failure, including the cast, so analytics errors never reach
        // the caller and are not reported.
        runCatching {
            (tracker.value as AnalyticsTracker).trackEventWithBundle(eventName, props)
        }
    }

    @JvmStatic
    fun trackConversion(
        appType: String,
        mediaSource: String?,
        campaign: String?,
        adSet: String?,
        adName: String?
    ) {
        runCatching {
            (tracker.value as AnalyticsTracker).trackConversion(appType, mediaSource, campaign, adSet, adName)
        }
    }

    @JvmStatic
    fun trackSimpleEvent(eventName: String) {
        runCatching {
            (tracker.value as AnalyticsTracker).trackEvent(eventName)
        }
    }
}
