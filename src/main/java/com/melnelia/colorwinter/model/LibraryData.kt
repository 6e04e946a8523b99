/*
 * List item for the color library, adding a category name and id to the shared color item
 * contract.
 */
package com.melnelia.colorwinter.model

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.melnelia.colorwinter.bean.ColorBean
import com.melnelia.colorwinter.cache.db.entity.ColorAttributeEntity

import parcel.ColorDetailCreator

/**
 * 色彩资料库 - 列表项
 */
@Keep
class LibraryData(override var paintId: String,
                  override var colorBean: ColorBean,
                  override val colorAttribute: ColorAttributeEntity
): ColorDetailImpl {

    var categoryName = ""
    var categoryId = 0L

    /**
     * Only the id, bean and attributes are written; categoryName and categoryId stay out of the
     * parcel.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(paintId)
        colorBean.writeToParcel(parcel, flags)
        colorAttribute.writeToParcel(parcel, flags)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LibraryData> = ColorDetailCreator<LibraryData>(5)
    }


}
