package repository

import api.service.ColorApi
import app.init.DependencyProvider
import com.melnelia.colorwinter.bean.ColorBean
import java.util.TimeZone
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** What a load from the content server gave. */
sealed class DataResult<out T>

class DataSuccess<T>(val data: T) : DataResult<T>()

class DataError(val throwable: Throwable) : DataResult<Nothing>()

/**
 * The picture lists, loaded from the content server the way the app calls it (see InitRepository).
 */
object Repository {
    /** [num] pictures of category [cateId], from position [start] on. */
    suspend fun loadCategory(cateId: Long, num: Int, start: Int): DataResult<List<ColorBean>> = withContext(Dispatchers.IO) {
        try {
            val api = DependencyProvider.adsApi() as ColorApi
            DataSuccess(
                api.getColorsByCategory(cateId, System.currentTimeMillis(), TimeZone.getDefault().id, num, start, "android", "json")
            )
        } catch (e: Exception) {
            DataError(e)
        }
    }
}
