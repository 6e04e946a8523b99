/*
 * File helpers for canvas pictures: clearing a picture's folder, checking that a path is a regular
 * file, and telling asset paths from absolute ones.
 */
package texture

import colordata.ColorRepository
import java.io.File

/**
 * The pictures kept for the canvas.
 */
object TextureLoader {
    /** Drops the picture kept in a picture's folder, and its painted regions unless [keepPainted]. */
    fun clear(path: File, keepPainted: Boolean) {
        if (keepPainted) File(path, ColorRepository.PICTURE).delete() else path.deleteRecursively()
    }

    /**
     * isFile is false for directories and for missing paths.
     */
    fun fileExists(path: String) = File(path).isFile

    /** A relative path names one of the app's assets, an absolute one a file. */
    fun isAssetPath(path: String) = !path.startsWith("/")
}
