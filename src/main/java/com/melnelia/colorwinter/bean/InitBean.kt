/*
 * Maps the JSON "cates" array to a category list, null when absent.
 */
package com.melnelia.colorwinter.bean

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class InitBean(
    @SerializedName("cates") val categoryList: List<CategoryBean>? = null
)
