/*
 * The shared "app" preference store, where ColorSettingsViewModel writes its switches.
 */
package app.prefs

import prefs.PreferenceStore

object AppPreferences {
    @JvmStatic
    val store = PreferenceStore(PreferenceStore.keyName, "app")
}
