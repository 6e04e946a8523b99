/*
 * Each read of store asks MMKV for the instance with the id data_store.
 */
package storage

import com.tencent.mmkv.MMKV

/**
 * The app's store for cached data (JSON strings by key).
 */
object DataStoreHelper {
    val store: MMKV
        get() = MMKV.mmkvWithID("data_store")
}
