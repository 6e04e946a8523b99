/*
 * Runs the two paging requests of a category's picture list against the view model's shared
 * loadedItems, and turns each outcome into a state the page observes. The first page replaces the
 * list and is cached; on failure the cached list fills an empty list only. Later pages append at
 * offset loadedItems.size. Every state carries a copy of the list.
 */
package app.library2

import com.google.gson.Gson
import com.melnelia.colorwinter.bean.ColorBean
import com.melnelia.colorwinter.cache.local.CacheLibraryDataToken
import com.melnelia.colorwinter.model.LibraryData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import repository.ColorRepository
import repository.DataSuccess
import repository.Repository
import storage.DataStoreHelper

/** How many pictures one request asks for. */
const val LIBRARY_PAGE_SIZE = 20

/**
 * Loads the first page of the view model's category. When the server can't be reached, the list
 * cached by the last success shows instead, if there is one.
 */
class LoadInitTask(private val viewModel: LibraryViewModel) {
    suspend operator fun invoke() {
        viewModel.setState(LibraryStateLoading)
        val category = viewModel.categoryBean
        val result = Repository.loadCategory(category.id ?: 0L, LIBRARY_PAGE_SIZE, 0)
        if (result is DataSuccess) {
            // Cleared only on success, so a failed reload keeps what was already shown.
            viewModel.loadedItems.clear()
            viewModel.loadedItems.addAll(result.data.toLibraryData(viewModel))
            viewModel.loadState = 1
            // A copy, so the state keeps this snapshot while later pages add to loadedItems.
            viewModel.setState(LoadInitSuccess(ArrayList(viewModel.loadedItems)))
            LibraryCacheSaver(result.data, viewModel)()
            return
        }
        // A missing key and unreadable JSON both end as null, and so as no cache.
        val cached = runCatching {
            Gson().fromJson<List<ColorBean>>(DataStoreHelper.store.getString("lib_cache_${category.id}", null), CacheLibraryDataToken().type)
        }.getOrNull()
        viewModel.loadState = 4
        // The cache fills an empty list only; if pictures already show, they stay and the failure
        // is reported with them.
        if (viewModel.loadedItems.isEmpty() && !cached.isNullOrEmpty()) {
            viewModel.loadedItems.addAll(cached.toLibraryData(viewModel))
            viewModel.setState(LoadInitCached(ArrayList(viewModel.loadedItems)))
        } else {
            viewModel.setState(LoadInitFail(ArrayList(viewModel.loadedItems)))
        }
    }
}

/**
 * Loads the page after the pictures the view model holds; a short page ends the list.
 */
class LoadMoreTask(private val viewModel: LibraryViewModel) {
    suspend operator fun invoke() {
        viewModel.setState(LoadMoreStart(ArrayList(viewModel.loadedItems)))
        // The offset is the count already held, for example 40 after two full pages.
        val result = Repository.loadCategory(viewModel.categoryBean.id ?: 0L, LIBRARY_PAGE_SIZE, viewModel.loadedItems.size)
        if (result is DataSuccess) {
            viewModel.loadedItems.addAll(result.data.toLibraryData(viewModel))
            viewModel.loadState = 1
            // A page under 20 ends the list: 13 ends it, while exactly 20 does not, and the next
            // request then ends it if it comes back short.
            viewModel.setState(LoadMoreSuccess(ArrayList(viewModel.loadedItems), result.data.size < LIBRARY_PAGE_SIZE))
        } else {
            viewModel.loadState = 4
            viewModel.setState(LibraryStateLoadMoreFail(ArrayList(viewModel.loadedItems)))
        }
    }
}

/** The pictures as list items, each with its colouring progress from the local database. */
private suspend fun List<ColorBean>.toLibraryData(viewModel: LibraryViewModel): List<LibraryData> {
    // One query on the IO dispatcher for the whole page's paint ids, not one per picture.
    val attributeOf = withContext(Dispatchers.IO) { ColorRepository.attributesOf(map { it.paintId }) }
    return map { bean ->
        LibraryData(bean.paintId, bean, attributeOf(bean.paintId)).apply {
            categoryName = viewModel.categoryBean.categoryName ?: ""
            categoryId = viewModel.categoryBean.id ?: 0L
        }
    }
}
