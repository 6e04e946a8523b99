/*
 * A settings event that carries a chosen ColorMode value.
 */
package app.settings.switches

import app.colormode.ColorMode
import app.settings.event.SettingsEvent

data class HighlightTypeChange(
    val type: ColorMode
) : SettingsEvent()
