/*
 * Serializes a picture list to JSON and stores it under a key built from the view model's category
 * id.
 */
package app.library2

import com.melnelia.colorwinter.bean.ColorBean
import com.melnelia.colorwinter.cache.local.CacheLibraryDataToken
import com.google.gson.Gson
import storage.DataStoreHelper

/**
 * 将分类的图片列表序列化为 JSON，并以 "lib_cache_" + 分类 id 为键写入本地存储。
 * 成功时返回 JSON，失败时返回 Unit。
 */
class LibraryCacheSaver(
    private val dataList: List<ColorBean>,
    private val viewModel: LibraryViewModel
) {
    suspend operator fun invoke(): Any {
        return try {
            val json = Gson().toJson(dataList, CacheLibraryDataToken().type)
            DataStoreHelper.store.putString("lib_cache_${viewModel.categoryBean.id!!}", json)
            json
        } catch (e: Throwable) {
            // A null category id or any serialization or store failure ends here, so callers get
            // Unit instead of the JSON String.
            Unit
        }
    }
}
