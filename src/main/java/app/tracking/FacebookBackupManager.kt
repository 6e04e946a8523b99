/*
 * Adds the ad type to the caller's bundle, changing it in place, then sends it as ad_revenue.
 */
package app.tracking

import android.os.Bundle
import app.analytics.AnalyticsFacade

object FacebookBackupManager {
    /**
     * Reports an ad's revenue, tagged with its type.
     */
    @JvmStatic
    fun tagAdType(params: Bundle, adType: String) {
        params.putString("ad_type", adType)
        AnalyticsFacade.trackEvent(params, "ad_revenue")
    }
}
