/*
 * Collects settings and interceptors; each build makes a new OkHttp client and Retrofit from them,
 * so later changes affect only later builds. Interceptors run in the order added, and
 * LoggingInterceptor instances are dropped unless logEnabled is set. Retrofit throws on a host
 * that is not a full URL ending in a slash, which includes the empty default.
 */
package http

import okhttp3.Interceptor
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit

/**
 * Builds a Retrofit on [host] with Gson bodies; timeouts are in seconds.
 */
class RetrofitBuilder {
    var host = ""
    var connectTimeout = 10L
    var readTimeout = 10L
    var writeTimeout = 10L
    var logEnabled = false
    private val interceptors = ArrayList<Interceptor>()

    fun addInterceptor(interceptor: Interceptor) {
        interceptors.add(interceptor)
    }

    fun build(): Retrofit {
        val client = OkHttpClient.Builder()
            .connectTimeout(connectTimeout, TimeUnit.SECONDS)
            .readTimeout(readTimeout, TimeUnit.SECONDS)
            .writeTimeout(writeTimeout, TimeUnit.SECONDS)
            .apply {
                // The logging interceptor only runs when logging is on.
                interceptors.filter { logEnabled || it !is interceptor.LoggingInterceptor }.forEach { addInterceptor(it) }
            }
            .build()
        return Retrofit.Builder()
            .baseUrl(host)
            .client(client)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
    }
}
