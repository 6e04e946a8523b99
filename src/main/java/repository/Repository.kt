/*
 * Loads picture lists from the content server on the IO dispatcher and wraps each outcome in
 * DataResult, so any Exception from the call becomes a DataError instead of being thrown.
 */
package repository

import api.service.ColorApi
import app.init.DependencyProvider
import com.melnelia.colorwinter.bean.ColorBean
import com.melnelia.colorwinter.model.DailyData
import java.util.TimeZone
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** What a load from the content server gave. */
sealed class DataResult<out T>

class DataSuccess<T>(val data: T) : DataResult<T>()

/**
 * Because it is typed DataResult<Nothing>, the out variance lets one DataError stand for any
 * DataResult<T>.
 */
class DataError(val throwable: Throwable) : DataResult<Nothing>()

/**
 * The picture lists, loaded from the content server the way the app calls it (see InitRepository).
 */
object Repository {
    /** num daily pictures from start, newest first, each with its saved colouring state. */
    suspend fun loadDaily(num: Int, start: Int): DataResult<List<DailyData>> = withContext(Dispatchers.IO) {
        try {
            // If colorApi() is not a ColorApi, this cast throws ClassCastException, and the catch
            // turns it into a DataError like any other failure. The request sends the current time
            // and the default time zone id along with num and start.
            val beans = (DependencyProvider.colorApi() as ColorApi).getColorList(
                1, System.currentTimeMillis(), TimeZone.getDefault().id, num, start, "android", "json"
            )
            // The colouring state for the whole page is read in one database query after the
            // server replies.
            val attributeOf = ColorRepository.attributesOf(beans.map { it.paintId })
            // position counts from start, so with start 40 the third bean gets position 42.
            DataSuccess(beans.mapIndexed { i, bean ->
                DailyData(bean.paintId, bean, attributeOf(bean.paintId)).apply { position = start + i }
            })
        } catch (e: Exception) {
            DataError(e)
        }
    }

    /** [num] pictures of category [cateId], from position [start] on. */
    suspend fun loadCategory(cateId: Long, num: Int, start: Int): DataResult<List<ColorBean>> = withContext(Dispatchers.IO) {
        try {
            val api = DependencyProvider.colorApi() as ColorApi
            DataSuccess(
                api.getColorsByCategory(cateId, System.currentTimeMillis(), TimeZone.getDefault().id, num, start, "android", "json")
            )
        } catch (e: Exception) {
            DataError(e)
        }
    }
}
