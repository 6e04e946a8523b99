/*
 * Declares a Room database over the progress and attribute entities and exposes one DAO for each,
 * reached through a single lazily built shared instance.
 */
package com.melnelia.colorwinter.cache.db

import androidx.room.Database
import androidx.room.RoomDatabase
import app.init.DependencyProvider.Companion.appDatabase
import com.melnelia.colorwinter.cache.db.entity.ColorAttributeEntity
import com.melnelia.colorwinter.cache.db.entity.ColorProgressEntity
import data.cache.dao.ColorAttributeDao
import data.cache.dao.ColorProgressDao
import kotlin.LazyThreadSafetyMode.SYNCHRONIZED

@Database(
    entities = [
        ColorProgressEntity::class,
        ColorAttributeEntity::class
    ],
    version = 1
)
abstract class MyDatabase : RoomDatabase() {
    abstract fun colorProgressDao(): ColorProgressDao
    abstract fun colorAttributeDao(): ColorAttributeDao
    companion object {
        /**
         * Built once on first access under a lock, so concurrent first reads share one object; it
         * throws ClassCastException if appDatabase() returns another type.
         */
        val instance: MyDatabase by lazy(SYNCHRONIZED) { appDatabase() as MyDatabase }
    }
}

