/*
 * Holds one daily color item for parcel transfer and expands a list of them into calendar rows.
 * fromList stamps date fields and isToday onto each item in place and inserts an isMonth header
 * copy when the month changes. The static lastMonth carries across calls, so paged loading passes
 * first=true for the first page only.
 */
package com.melnelia.colorwinter.model

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.melnelia.colorwinter.bean.ColorBean
import com.melnelia.colorwinter.cache.db.entity.ColorAttributeEntity
import java.util.Calendar

import parcel.ColorDetailCreator

@Keep
class DailyData(override var paintId: String,
                override val colorBean: ColorBean,
                override val colorAttribute: ColorAttributeEntity
): ColorDetailImpl {

    /**
     * Writes paint id, bean, then attributes, in that fixed order.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(paintId)
        colorBean.writeToParcel(parcel, flags)
        colorAttribute.writeToParcel(parcel, flags)
    }

    override fun describeContents() = 0

    var isToday = false  // 是否为当天
    var isMonth = false  // 是否为当前月份的日期
    var position = 0    // 属于某日数据源数组的哪一位data
    var year = 0
    var month = 0
    var day = 0

    companion object {
        // 当天时间戳
        @JvmField
        val today = System.currentTimeMillis()
        // 记录上一个月份
        @JvmField
        var lastMonth = -1

        /**
         * Dates each day from its release time (seconds), marks today's, and puts a month row (a
         * copy with isMonth set) before the first other day of each month; first starts a list.
         */
        @JvmStatic
        fun fromList(list: List<DailyData>, first: Boolean): List<DailyData> {
            if (first) lastMonth = -1
            val now = Calendar.getInstance().apply { timeInMillis = today }
            val date = Calendar.getInstance()
            return list.flatMap { data ->
                date.timeInMillis = 1000 * (data.colorBean.onlineDate ?: 0L)
                data.year = date.get(Calendar.YEAR)
                data.month = date.get(Calendar.MONTH)
                data.day = date.get(Calendar.DAY_OF_MONTH)
                data.isToday = data.year == now.get(Calendar.YEAR) && data.month == now.get(Calendar.MONTH) &&
                    data.day == now.get(Calendar.DAY_OF_MONTH)
                // Today's item gets no header and leaves lastMonth unchanged; e.g. today May 3
                // then May 2 yields [May 3, May header, May 2].
                if (data.isToday || data.month == lastMonth) return@flatMap listOf(data)
                lastMonth = data.month
                listOf(DailyData(data.paintId, data.colorBean, data.colorAttribute).also {
                    it.isMonth = true
                    it.year = data.year
                    it.month = data.month
                }, data)
            }
        }

        @JvmField
        val CREATOR: Parcelable.Creator<DailyData> = ColorDetailCreator<DailyData>(4)
    }


}
