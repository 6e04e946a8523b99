package destination

import app.main.Logger2

/** The Settings page. */
object SettingsDestination : Logger2("settings")
