package com.melnelia.colorwinter.bean

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName as JsonField

@Keep
data class CategoryBean(
    @JsonField("id")
    val id: Long?,
    @JsonField("cate_uid")
    val categoryUid: String?,
    @JsonField("cate_name")
    val categoryName: String?,
    @JsonField("lang_cate_name")
    val displayName: String?
)
