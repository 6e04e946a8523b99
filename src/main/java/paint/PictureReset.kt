/*
 * Deletes the picture's whole folder on the IO dispatcher and returns whether every file went; a
 * missing folder also gives true.
 */
package paint

import colordata.ColorRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Starts a picture afresh: its kept package and painting are deleted.
 */
object PictureReset {
    suspend fun reset(paintId: String) = withContext(Dispatchers.IO) {
        ColorRepository.pathFor(paintId).deleteRecursively()
    }
}
