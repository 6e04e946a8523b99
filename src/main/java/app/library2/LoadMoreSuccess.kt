/*
 * Carries the picture list and a noMore flag; equal values compare equal.
 */
package app.library2

import com.melnelia.colorwinter.model.LibraryData

data class LoadMoreSuccess(val dataList: List<LibraryData>, val noMore: Boolean) : LibraryState()
