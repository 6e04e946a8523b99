/*
 * Reads a whole asset as UTF-8 text, closing the stream afterwards.
 */
package assets

import core.AppContext

object AssetReader {
    @JvmStatic
    fun readText(path: String): String =
        AppContext.appContext.assets.open(path).bufferedReader().use { it.readText() }
}
