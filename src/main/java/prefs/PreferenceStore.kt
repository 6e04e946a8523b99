/*
 * Wraps one MMKV instance whose id joins rootKey and name with a dot. The instance is opened
 * lazily on the first read or write, so MMKV must be initialised before then. A missing key
 * returns the given default.
 */
package prefs

import com.tencent.mmkv.MMKV

/**
 * A named key-value store kept in MMKV under [rootKey]/[name].
 */
open class PreferenceStore(rootKey: String, name: String) {

    val mmkv: MMKV by lazy { MMKV.mmkvWithID("$rootKey.$name") }

    fun getInt(key: String, defValue: Int): Int = mmkv.getInt(key, defValue)

    fun putInt(key: String, value: Int) {
        mmkv.putInt(key, value)
    }

    fun getLong(key: String, defValue: Long): Long = mmkv.getLong(key, defValue)

    fun putLong(key: String, value: Long) {
        mmkv.putLong(key, value)
    }

    fun getBoolean(key: String, defValue: Boolean): Boolean = mmkv.getBoolean(key, defValue)

    fun putBoolean(key: String, value: Boolean) {
        mmkv.putBoolean(key, value)
    }

    companion object {
        const val keyName = "colorwinter"
    }
}
