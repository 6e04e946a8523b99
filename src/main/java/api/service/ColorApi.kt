/*
 * Declares Retrofit endpoints for a color list, a color list filtered by category, and an init
 * configuration. Each is a suspend function whose body is decoded straight into beans, so an HTTP
 * error surfaces as a thrown exception rather than as a wrapped response.
 */
package api.service

import com.melnelia.colorwinter.bean.ColorBean
import com.melnelia.colorwinter.bean.InitBean
import retrofit2.http.GET
import retrofit2.http.Query

interface ColorApi {
    @GET("api/client/17171717win/")
    suspend fun getColorList(
        @Query("app_id") appId: Int,
        @Query("t_stamp") tStamp: Long,
        @Query("t_zone") tZone: String,
        @Query("num") num: Int,
        @Query("start") start: Int,
        @Query("type") queryType: String,
        @Query("back") backType: String
    ): List<ColorBean> // 直接返回 List<ColorBean>

    @GET("api/client/17winterini/")
    suspend fun getInitConfig(
        @Query("app_id") appId: Int,
        @Query("app_version") version: String,
        @Query("t_stamp") tStamp: Long,
        @Query("t_zone") tZone: String,
        @Query("lang") language: String,
        @Query("type") queryType: String,
        @Query("back") backType: String
    ): InitBean // 直接返回 InitBean

    /**
     * Takes cate_id where getColorList takes app_id; the remaining query parameters match that
     * call.
     */
    @GET("api/client/1717winter/")
    suspend fun getColorsByCategory(
        @Query("cate_id") cateId: Long,
        @Query("t_stamp") tStamp: Long,
        @Query("t_zone") tZone: String,
        @Query("num") num: Int,
        @Query("start") start: Int,
        @Query("type") queryType: String,
        @Query("back") backType: String
    ): List<ColorBean> // 直接返回 List<ColorBean>
}
