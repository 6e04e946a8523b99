/*
 * Static entry points, callable from Java, that forward events and conversion attributes to one
 * shared tracker obtained through LazyFactory from Providers.analyticsTracker.
 */
package app.analytics

import android.os.Bundle
import lazyinit.LazyFactory
import providers.Providers

object AnalyticsFacade {

    @JvmField
    val tracker = LazyFactory.create(Providers.analyticsTracker)

    @JvmStatic
    fun trackEvent(props: Bundle?, eventName: String) {
        // runCatching swallows every failure, so analytics errors never reach the caller and are
        // not reported.
        runCatching {
            tracker.value.trackEventWithBundle(eventName, props)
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
            tracker.value.trackConversion(appType, mediaSource, campaign, adSet, adName)
        }
    }

    @JvmStatic
    fun trackSimpleEvent(eventName: String) {
        runCatching {
            tracker.value.trackEvent(eventName)
        }
    }
}
