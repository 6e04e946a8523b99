package app.library2

import com.melnelia.colorwinter.model.LibraryData

/**
 * Initial-load state whose picture list is read from local cache.
 */
data class LoadInitCached(val dataList: List<LibraryData>) : LibraryState()
