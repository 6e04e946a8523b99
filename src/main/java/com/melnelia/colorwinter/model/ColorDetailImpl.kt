/*
 * Parcelable color item contract: a paint id with its attribute entity and color bean.
 */
package com.melnelia.colorwinter.model

import android.os.Parcelable

import com.melnelia.colorwinter.bean.ColorBean
import com.melnelia.colorwinter.cache.db.entity.ColorAttributeEntity

interface ColorDetailImpl: Parcelable {
    val paintId: String
    val colorAttribute: ColorAttributeEntity
    val colorBean: ColorBean
}
