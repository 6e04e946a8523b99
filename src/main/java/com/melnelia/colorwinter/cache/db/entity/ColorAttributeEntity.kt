/*
 * Room stores one row per picture keyed by paintId, and Parcelize lets the same object travel in a
 * Bundle. Its mutable fields are changed in place by callers, which then save the entity.
 */
package com.melnelia.colorwinter.cache.db.entity

import android.os.Parcelable
import androidx.room.Entity
import androidx.room.PrimaryKey
import kotlinx.parcelize.Parcelize

/**
 * A picture's colouring state: progress (percent), total colouring time (ms) and reward/watermark flags.
 */
@Parcelize
@Entity
data class ColorAttributeEntity(
    @PrimaryKey var paintId: String,
    var lastModified: Long = 0L,
    var totalDuration: Long = 0L,
    var progress: Int = 0,
    var finished: Boolean = false,
    var rewardAd: Boolean = false,
    var receivedGift: Boolean = false,
    var waterMark: Boolean = true,
    var hadPlay: Boolean = false,
    var strengthenAdProgress: Int = 0,
    var strengthenAdShowed: Boolean = false,
    var other: String = "",
) : Parcelable {
    /** Adds a colouring session's time to the picture's total. */
    fun accumulateDuration(millis: Long) {
        // The amount is added as given, with no check on its sign.
        totalDuration += millis
    }
}
