package app.library2

import com.melnelia.colorwinter.model.LibraryData

/**
 * A failed initial load still carries a list, which may be empty.
 */
data class LoadInitFail(val dataList: List<LibraryData>) : LibraryState()
