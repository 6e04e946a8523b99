/*
 * Gathers app version, channel and install facts, each fetched lazily from DependencyProvider,
 * alongside an "app_env" preference store and a first-activity flag.
 */
package appinfo

import app.init.DependencyProvider
import app.model.AppInfo
import app.model.ChannelInfo
import prefs.PreferenceStore

/**
 * The app's version, channel and install facts, made once by DependencyProvider.
 */
object AppEnvironment {
    @JvmStatic
    val store = PreferenceStore(PreferenceStore.keyName, "app_env")

    /**
     * Lazy: the first read calls DependencyProvider, and the cast throws if it returns another
     * type.
     */
    @JvmStatic
    val appInfo by lazy { DependencyProvider.versionInfo() as AppInfo }

    @JvmStatic
    val channelInfo by lazy { DependencyProvider.channelInfo() as ChannelInfo }

    @JvmStatic
    val installInfo by lazy { DependencyProvider.installInfo() as InstallInfo }

    /**
     * True until the first activity of this install has been shown.
     */
    @JvmStatic
    var hasInitialActivity = true
}
