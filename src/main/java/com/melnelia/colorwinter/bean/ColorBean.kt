package com.melnelia.colorwinter.bean

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize
import com.google.gson.annotations.SerializedName

/**
 * Kept from shrinking because SerializedName keys, not property names, drive the JSON mapping. Renaming
 * a property is fine, but renaming a key is not.
 */
@Keep
@Parcelize
data class ColorBean(
    @SerializedName("id") val id: Long? = 0L,
    @SerializedName("color_id") val paintId: String = "",
    @SerializedName("color_size") val size: String? = null,
    @SerializedName("color_type") val colorType: String? = null,
    @SerializedName("zip_url") val zipUrl: String? = null,
    @SerializedName("thumb_url") val thumbUrl: String? = null,
    @SerializedName("unlock_type") val unlockType: Int? = null,
    @SerializedName("corner_type") val cornerMarker: Int? = null,
    @SerializedName("cate_names") val categoryNames:String? = null,
    @SerializedName("release_time") val onlineDate:Long? = 0L,
) : Parcelable
