package app.library2

import com.melnelia.colorwinter.bean.CategoryBean

/**
 * State holding the current list while another page loads.
 */
data class LoadMoreStart(val dataList: List<CategoryBean>) : LibraryState()
