/*
 * Logs at debug level only after a response arrives, so a request that throws is never logged;
 * bodies are not read.
 */
package interceptor

import android.util.Log
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Logs each request with its response code.
 */
class LoggingInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val response = chain.proceed(request)
        Log.d("Http", "${request.method} ${request.url} -> ${response.code}")
        return response
    }
}
