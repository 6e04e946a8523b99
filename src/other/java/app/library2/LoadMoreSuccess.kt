package app.library2

import com.melnelia.colorwinter.bean.CategoryBean

/**
 * When noMore is true, there is no further page to load.
 */
data class LoadMoreSuccess(val dataList: List<CategoryBean>, val noMore: Boolean) : LibraryState()
