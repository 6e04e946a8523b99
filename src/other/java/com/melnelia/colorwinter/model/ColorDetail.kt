/*
 * Parcelable contract bundling a paint id, its ColorBean and its ColorAttributeEntity, whose
 * progress the paint screen reads.
 */
package com.melnelia.colorwinter.model

import android.os.Parcelable

import com.melnelia.colorwinter.bean.ColorBean
import com.melnelia.colorwinter.cache.db.entity.ColorAttributeEntity

interface ColorDetail : Parcelable {
    val paintId: String
    val colorBean: ColorBean
    val colorAttribute: ColorAttributeEntity
}
