package interceptor

import okhttp3.Interceptor
import okhttp3.Response
import java.security.MessageDigest

/**
 * Adds a "sign" parameter: the SHA-256 of the request's query parameters, sorted by name.
 */
class SignInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val url = request.url
        val text = url.queryParameterNames.sorted().joinToString("&") { "$it=${url.queryParameter(it)}" }
        val sign = MessageDigest.getInstance("SHA-256").digest(text.toByteArray()).joinToString("") { "%02x".format(it) }
        return chain.proceed(request.newBuilder().url(url.newBuilder().addQueryParameter("sign", sign).build()).build())
    }
}
