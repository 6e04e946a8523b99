/*
 * Builds the folder path for a picture's stored data, and reads and appends its list of painted
 * regions.
 */
package colordata

import core.AppContext
import java.io.File

/**
 * Where a picture's package is kept: its picture unpacks into the app's files under the picture's
 * id, beside a file of the regions painted so far, one id a line in the order they were painted.
 */
object ColorRepository {
    const val PICTURE = "picture.png"
    private const val PAINTED = "painted"

    fun pathFor(paintId: String): File = File(AppContext.appContext.filesDir, "color/$paintId")

    /** The painted regions kept for the picture, in painting order. */
    fun paintedOf(paintId: String): List<Int> {
        val file = File(pathFor(paintId), PAINTED)
        // A missing file reads as no painted regions; lines that are not integers after trimming
        // are skipped.
        return if (file.exists()) file.readLines().mapNotNull { it.trim().toIntOrNull() } else emptyList()
    }

    /** Keeps one more painted region. */
    fun keepPainted(paintId: String, region: Int) {
        // Creates the folder first; a region kept twice gets a second line, and paintedOf returns
        // it twice.
        File(pathFor(paintId).apply { mkdirs() }, PAINTED).appendText("$region\n")
    }
}
