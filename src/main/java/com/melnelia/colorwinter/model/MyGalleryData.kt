/*
 * Color item for the user's own gallery, parcelled as paint id, bean and attributes with its own
 * creator.
 */
package com.melnelia.colorwinter.model

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.melnelia.colorwinter.bean.ColorBean
import com.melnelia.colorwinter.cache.db.entity.ColorAttributeEntity

import parcel.ColorDetailCreator

@Keep
class MyGalleryData(override var paintId: String,
                    override val colorBean: ColorBean,
                    override val colorAttribute: ColorAttributeEntity
): ColorDetailImpl {

    /**
     * Same write order as the other color items: id, bean, then attributes.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(paintId)
        colorBean.writeToParcel(parcel, flags)
        colorAttribute.writeToParcel(parcel, flags)
    }

    override fun describeContents() = 0

    companion object {
        /**
         * Registers ColorDetailCreator with argument 6, distinct from the daily and library items.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<MyGalleryData> = ColorDetailCreator<MyGalleryData>(6)
    }


}
