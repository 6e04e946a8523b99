package com.melnelia.colorwinter.model

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.melnelia.colorwinter.bean.ColorBean
import com.melnelia.colorwinter.cache.db.entity.ColorAttributeEntity

import parcel.ColorSourceDataCreator

@Keep
class DailyData(override var paintId: String,
                override val colorBean: ColorBean,
                override val colorAttribute: ColorAttributeEntity
): ColorDetailImpl {

    /**
     * Writes paintId, colorBean, then colorAttribute, and CREATOR must read them back in this same
     * order.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(paintId)
        colorBean.writeToParcel(parcel, flags)
        colorAttribute.writeToParcel(parcel, flags)
    }

    override fun describeContents() = 0

    /**
     * The fields below are not parcelled, so a restored copy has their defaults.
     */
    var isToday = false  // 是否为当天
    var isMonth = false  // 是否为当前月份的日期
    var position = 0    // 属于某日数据源数组的哪一位data
    var year = 0
    var month = 0
    var day = 0

    /**
     * today is captured once when the class loads, not per item.
     */
    companion object {
        // 当天时间戳
        @JvmField
        val today = System.currentTimeMillis()
        // 记录上一个月份
        @JvmField
        var lastMonth = -1

        @JvmField
        val CREATOR: Parcelable.Creator<DailyData> = ColorSourceDataCreator<DailyData>(4)
    }


}
