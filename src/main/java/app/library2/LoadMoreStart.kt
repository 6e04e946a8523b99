/*
 * Data-class state carrying a picture list; equal lists give equal states.
 */
package app.library2

import com.melnelia.colorwinter.model.LibraryData

data class LoadMoreStart(val dataList: List<LibraryData>) : LibraryState()
