/*
 * Builds directory paths from the app context and from external storage; each path is computed
 * again on every read and passed through normalizeDir.
 */
package storage

import android.os.Environment
import core.AppContext

/**
 * Directory paths, each ending in "/".
 */
object StoragePaths {
    @JvmStatic
    val rootDir: String
        get() = normalizeDir(AppContext.appContext.filesDir.absolutePath)

    @JvmStatic
    val externalStorageDir: String
        get() = normalizeDir(Environment.getExternalStorageDirectory().absolutePath)

    @JvmStatic
    val externalAppDir: String
        get() = normalizeDir(AppContext.appContext.getExternalFilesDir(null)?.parent ?: rootDir)

    @JvmStatic
    fun normalizeDir(path: String): String = if (path.endsWith("/")) path else "$path/"
}
