/*
 * Room access to per-picture attribute rows. insertAll replaces rows whose primary key clashes.
 * queryByPaintIds reads many pictures in one IN query, and an empty list returns nothing. None of
 * these suspend, so they must run off the main thread.
 */
package data.cache.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.melnelia.colorwinter.cache.db.entity.ColorAttributeEntity

@Dao
interface ColorAttributeDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(vararg entities: ColorAttributeEntity)

    @Query("SELECT * FROM ColorAttributeEntity WHERE paintId IN (:paintIds)")
    fun queryByPaintIds(paintIds: List<String>): List<ColorAttributeEntity>

    @Query("DELETE FROM ColorAttributeEntity WHERE paintId = :paintId")
    fun deleteByPaintId(paintId: String)
}
