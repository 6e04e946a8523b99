package com.melnelia.colorwinter.bean

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize
import com.google.gson.annotations.SerializedName as JsonField

/**
 * Kept from shrinking because JsonField keys, not property names, drive the JSON mapping. Renaming
 * a property is fine, but renaming a key is not.
 */
@Keep
@Parcelize
data class ColorBean(
    @JsonField("id") val id: Long? = 0L,
    @JsonField("color_id") val paintId: String = "",
    @JsonField("color_size") val size: String? = null,
    @JsonField("color_type") val colorType: String? = null,
    @JsonField("zip_url") val zipUrl: String? = null,
    @JsonField("thumb_url") val thumbUrl: String? = null,
    @JsonField("unlock_type") val unlockType: Int? = null,
    @JsonField("corner_type") val cornerMarker: Int? = null,
    @JsonField("cate_names") val categoryNames:String? = null,
    @JsonField("release_time") val onlineDate:Long? = 0L,
) : Parcelable
