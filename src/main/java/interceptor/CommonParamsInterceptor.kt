/*
 * Rebuilds each request's URL with every pair appended as a query parameter. Existing parameters
 * of the same name are kept, so a name can appear twice.
 */
package interceptor

import okhttp3.Interceptor
import okhttp3.Response

/**
 * Adds the same query parameters to every request.
 */
class CommonParamsInterceptor(private val params: Map<String, String>) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val url = request.url.newBuilder().apply {
            params.forEach { (name, value) -> addQueryParameter(name, value) }
        }.build()
        return chain.proceed(request.newBuilder().url(url).build())
    }
}
