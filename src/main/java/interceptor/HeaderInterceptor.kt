/*
 * Sets Accept on every request, replacing any Accept value already there.
 */
package interceptor

import okhttp3.Interceptor
import okhttp3.Response

/**
 * Asks for JSON.
 */
class HeaderInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response =
        chain.proceed(chain.request().newBuilder().header("Accept", "application/json").build())
}
