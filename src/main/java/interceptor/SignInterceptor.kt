/*
 * Passes each request on unchanged, adding no header or parameter, so it has no effect in the
 * chain.
 */
package interceptor

import okhttp3.Interceptor
import okhttp3.Response

/**
 * Signs requests with the app's key. The key comes from the framework's native library, which gives
 * none here (see ColorJNI's stand-in), so requests go unsigned.
 */
class SignInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response = chain.proceed(chain.request())
}
