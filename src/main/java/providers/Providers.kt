/*
 * Gives the analytics tracker as a lambda that fetches and casts it on each call.
 */
package providers

import app.analytics.AnalyticsTracker
import app.init.DependencyProvider

object Providers {
    @JvmField
    val analyticsTracker: () -> AnalyticsTracker = { DependencyProvider.eventTracker() as AnalyticsTracker }
}
