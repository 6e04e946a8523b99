/*
 * Parcelable record of a source name, a location and an optional category.
 */
package com.melnelia.colorwinter.analysis

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

@Parcelize
data class ColorSourceData @JvmOverloads constructor(val source: String, val location: Int, val category: String = ""): Parcelable
