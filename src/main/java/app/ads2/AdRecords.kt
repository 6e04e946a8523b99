/*
 * A single preference store, made when AdRecords is first used; preferences always returns that
 * same store.
 */
package app.ads2

import prefs.PreferenceStore

/**
 * The ad records: when each kind of ad was last shown, and how often.
 */
object AdRecords {
    private val store = PreferenceStore(PreferenceStore.keyName, "ads_record")

    @JvmStatic
    fun preferences() = store
}
