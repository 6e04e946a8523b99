/*
 * Warms up the picture database before it is used.
 */
package app.cache.coroutines

import com.melnelia.colorwinter.cache.db.MyDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The local picture cache.
 */
object PictureCache {
    /**
     * Returns once the database is open, opening it off the main thread.
     */
    suspend fun awaitIdle() {
        // Getting writableDatabase is what opens the database; the value itself is dropped.
        withContext(Dispatchers.IO) { MyDatabase.instance.openHelper.writableDatabase }
    }
}
