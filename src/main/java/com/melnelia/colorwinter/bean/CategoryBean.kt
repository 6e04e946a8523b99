/*
 * Gson-mapped category record whose fields take the JSON keys named in @SerializedName and are all
 * nullable.
 */
package com.melnelia.colorwinter.bean

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class CategoryBean(
    @SerializedName("id")
    val id: Long?,
    @SerializedName("cate_uid")
    val categoryUid: String?,
    @SerializedName("cate_name")
    val categoryName: String?,
    @SerializedName("lang_cate_name")
    val displayName: String?
)
