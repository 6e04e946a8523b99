package app.library2

import com.melnelia.colorwinter.model.LibraryData

/**
 * A failed initial load still carries a list, which may be empty. Each failure is a state of its
 * own, so the page hears every one.
 */
class LoadInitFail(val dataList: List<LibraryData>) : LibraryState()
