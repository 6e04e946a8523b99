/*
 * Receives AppsFlyer's install attribution callbacks and forwards only successful conversion data
 * to AnalyticsFacade; the failure and app-open callbacks do nothing.
 */
package trackers

import android.content.Context
import app.analytics.AnalyticsFacade
import com.appsflyer.AppsFlyerConversionListener

/**
 * Reports the install attribution that AppsFlyer returns.
 */
class AppsFlyerListener(context: Context, holder: ContextHolder) : AppsFlyerConversionListener {

    override fun onConversionDataSuccess(data: MutableMap<String, Any>?) {
        val data = data ?: return
        // Values are read as strings; a missing af_status becomes an empty string, while the other
        // missing keys stay null.
        AnalyticsFacade.trackConversion(
            data["af_status"]?.toString() ?: "",
            data["media_source"]?.toString(),
            data["campaign"]?.toString(),
            data["adset"]?.toString(),
            data["ad"]?.toString()
        )
    }

    override fun onConversionDataFail(error: String?) {}

    override fun onAppOpenAttribution(data: MutableMap<String, String>?) {}

    override fun onAttributionFailure(error: String?) {}
}
