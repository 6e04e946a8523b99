package repository

import api.service.ColorApi
import app.init.DependencyProvider
import com.melnelia.colorwinter.cache.db.MyDatabase
import com.melnelia.colorwinter.cache.db.entity.ColorAttributeEntity
import com.melnelia.colorwinter.model.DailyData
import java.util.TimeZone
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Loads pictures from the content server, each with its saved colouring state.
 */
object Repository {
    /** num daily pictures from start, newest first; null when they can't be had. */
    suspend fun loadDaily(num: Int, start: Int): DataSuccess<List<DailyData>>? = withContext(Dispatchers.IO) {
        try {
            val beans = (DependencyProvider.adsApi() as ColorApi).getColorList(
                1, System.currentTimeMillis(), TimeZone.getDefault().id, num, start, "android", "json"
            )
            val saved = MyDatabase.instance.colorAttributeDao().queryByPaintIds(beans.map { it.paintId }).associateBy { it.paintId }
            DataSuccess(beans.mapIndexed { i, bean ->
                DailyData(bean.paintId, bean, saved[bean.paintId] ?: ColorAttributeEntity(bean.paintId)).apply { position = start + i }
            })
        } catch (e: Exception) {
            null
        }
    }
}

data class DataSuccess<T>(val data: T)
