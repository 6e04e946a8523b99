/*
 * Builds the main Retrofit once, on first use, by casting the provider's result.
 */
package network

import app.init.DependencyProvider
import retrofit2.Retrofit

object ApiClient {
    @JvmStatic
    val retrofit: Retrofit by lazy { DependencyProvider.mainApi() as Retrofit }
}
