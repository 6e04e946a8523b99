/*
 * Room access to colouring progress rows: upsert by primary key, paged reads of finished or
 * unfinished pictures newest-first, and deletion by paintId. Pages come from an offset, so a row
 * saved between two reads shifts later pages by one.
 */
package data.cache.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.melnelia.colorwinter.cache.db.entity.ColorProgressEntity

@Dao
interface ColorProgressDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(vararg entities: ColorProgressEntity)

    /** One page, newest first: limit 20 with offset 40 gives rows 41 to 60. */
    @Query("select * from ColorProgressEntity where finished =:finished order by lastModified desc limit :limit offset :offset")
    fun queryFinishedPage(limit: Int, offset: Int, finished: Boolean): List<ColorProgressEntity>

    @Query("delete from ColorProgressEntity where paintId = :paintId")
    fun deleteByPaintId(paintId: String)
}
