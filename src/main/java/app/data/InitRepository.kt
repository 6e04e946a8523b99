/*
 * Requests the start-up config on the IO dispatcher and wraps the outcome in Res, so callers
 * branch on Success or Error instead of catching exceptions themselves.
 */
package app.data

import api.service.ColorApi
import app.init.DependencyProvider
import appinfo.AppEnvironment
import com.melnelia.colorwinter.bean.InitBean
import java.util.Locale
import java.util.TimeZone
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Loads the start-up config from the content server.
 */
object InitRepository {
    suspend fun fetchInitData(): Res<InitBean> = withContext(Dispatchers.IO) {
        try {
            val api = DependencyProvider.colorApi() as ColorApi
            // Sends the app version, the current time in milliseconds, the default time zone id
            // and the device language, together with fixed platform and format values.
            Res.Success(
                api.getInitConfig(
                    1, AppEnvironment.appInfo.versionName, System.currentTimeMillis(),
                    TimeZone.getDefault().id, Locale.getDefault().language, "android", "json"
                )
            )
        } catch (e: Exception) {
            // Any exception from the provider lookup, the cast or the request comes back as Error
            // instead of being thrown.
            Res.Error(e)
        }
    }
}
