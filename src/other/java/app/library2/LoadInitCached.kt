package app.library2

import com.melnelia.colorwinter.bean.CategoryBean

/**
 * Initial-load state whose category list is read from local cache.
 */
data class LoadInitCached(val dataList: List<CategoryBean>) : LibraryState()
