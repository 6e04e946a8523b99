/*
 * One handler per setting, chosen by its kind and passed as that control's change lambda.
 */
package app.colordialog

import app.colormode.ColorMode
import app.settings.switches.ColorSettingsViewModel

/**
 * Hands a settings change to [viewModel]: kinds 3 to 6 a switch (auto-select colour, vibration,
 * sound, fill animation), any other kind the highlight style.
 */
class ColorSettingsToggleHandler(
    private val viewModel: ColorSettingsViewModel,
    private val kind: Int = 0
) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        // The value must match the kind: a Boolean for 3 to 6, otherwise a ColorMode, and a
        // mismatch throws ClassCastException. The default kind 0 goes to changeColorMode.
        when (kind) {
            3 -> viewModel.changeAutoSelectedColor(value as Boolean)
            4 -> viewModel.changeVibration(value as Boolean)
            5 -> viewModel.changeSound(value as Boolean)
            6 -> viewModel.changeFillAnimation(value as Boolean)
            else -> viewModel.changeColorMode(value as ColorMode)
        }
    }
}
