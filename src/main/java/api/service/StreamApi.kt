/*
 * Downloads from a full URL given at call time without buffering the body, so callers must read
 * and close it.
 */
package api.service

import okhttp3.ResponseBody
import retrofit2.http.GET
import retrofit2.http.Streaming
import retrofit2.http.Url

interface StreamApi {
    @GET
    @Streaming
    suspend fun downloadStream(@Url url: String): ResponseBody
}
