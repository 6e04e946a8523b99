package app.library2

import com.melnelia.colorwinter.bean.CategoryBean

/**
 * Library state holding the category list after a successful initial load.
 */
data class LoadInitSuccess(val dataList: List<CategoryBean>) : LibraryState()
