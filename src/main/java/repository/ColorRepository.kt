/*
 * Stores My Gallery pictures in two tables of the shared database, both keyed by paint id: a
 * progress row that holds the picture as JSON, and a separate colouring-state row. Reads run on
 * the IO dispatcher and join the two tables in memory through attributesOf.
 */
package repository

import com.google.gson.Gson
import com.melnelia.colorwinter.bean.ColorBean
import com.melnelia.colorwinter.cache.db.MyDatabase
import com.melnelia.colorwinter.cache.db.entity.ColorAttributeEntity
import com.melnelia.colorwinter.cache.db.entity.ColorProgressEntity
import com.melnelia.colorwinter.model.ColorDetailImpl
import com.melnelia.colorwinter.model.MyGalleryData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The pictures of My Gallery, kept in the local database: a ColorProgressEntity row per picture
 * (its ColorBean as colorJson) and its colouring state in ColorAttributeEntity.
 */
object ColorRepository {
    /**
     * This is a getter, so MyDatabase.instance is read on every use rather than once.
     */
    private val db get() = MyDatabase.instance
    private val gson = Gson()

    /** Each picture's saved colouring state, or a new one for a picture never coloured; blocking. */
    fun attributesOf(paintIds: List<String>): (String) -> ColorAttributeEntity {
        // One query covers the whole id list; if a paint id repeats, associateBy keeps the last
        // entity for it.
        val saved = db.colorAttributeDao().queryByPaintIds(paintIds).associateBy { it.paintId }
        // A paint id with no saved row gets a fresh ColorAttributeEntity, which is not written to
        // the database here.
        return { saved[it] ?: ColorAttributeEntity(it) }
    }

    /** One page of the pictures in progress, newest first. */
    suspend fun queryInProgress(limit: Int, offset: Int) = queryPage(limit, offset, false)

    /** One page of the finished pictures (or of those in progress), newest first. */
    suspend fun queryPage(limit: Int, offset: Int, finished: Boolean = true): List<MyGalleryData> = withContext(Dispatchers.IO) {
        val rows = db.colorProgressDao().queryFinishedPage(limit, offset, finished)
        val attributeOf = attributesOf(rows.map { it.paintId })
        rows.map {
            // colorJson holds the ColorBean that saveColor wrote with the same Gson instance.
            MyGalleryData(it.paintId, gson.fromJson(it.colorJson, ColorBean::class.java), attributeOf(it.paintId))
        }
    }

    /** Saves a picture's colouring state and puts it first in its My Gallery list. */
    suspend fun saveColor(detail: ColorDetailImpl) = withContext(Dispatchers.IO) {
        // apply changes the detail's own attribute object, so the caller's detail also sees the
        // new lastModified.
        val attribute = detail.colorAttribute.apply { lastModified = System.currentTimeMillis() }
        db.colorAttributeDao().insertAll(attribute)
        // The progress row copies lastModified and finished from the attribute just saved, which
        // keeps the two tables in step.
        db.colorProgressDao().insertAll(ColorProgressEntity(detail.paintId, attribute.lastModified, attribute.finished, gson.toJson(detail.colorBean)))
    }

    /** Deletes a picture's saved colouring: its progress row and its attributes. */
    suspend fun deleteColor(attribute: ColorAttributeEntity) = withContext(Dispatchers.IO) {
        // The progress row is deleted first, then the attributes; both deletes match on the
        // attribute's paintId alone.
        db.colorProgressDao().deleteByPaintId(attribute.paintId)
        db.colorAttributeDao().deleteByPaintId(attribute.paintId)
    }
}
