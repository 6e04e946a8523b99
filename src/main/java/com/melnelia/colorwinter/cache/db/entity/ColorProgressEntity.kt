package com.melnelia.colorwinter.cache.db.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A picture in My Gallery: its colorJson and finished flag, listed newest first by lastModified.
 */
@Entity
data class ColorProgressEntity(
    @PrimaryKey val paintId: String,
    val lastModified: Long,
    val finished: Boolean,
    val colorJson: String,
)
