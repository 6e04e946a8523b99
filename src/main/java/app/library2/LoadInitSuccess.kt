package app.library2

import com.melnelia.colorwinter.model.LibraryData

/**
 * Library state holding the picture list after a successful initial load.
 */
data class LoadInitSuccess(val dataList: List<LibraryData>) : LibraryState()
