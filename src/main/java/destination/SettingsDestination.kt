package destination

import app.main.Page

/** The Settings page. */
object SettingsDestination : Page("settings")
