/*
 * Lays out the settings rows: an image row for the highlighted areas that works through
 * dialogState, then four toggles that send changes to ColorSettingsViewModel. Each row reads its
 * current value from settingsState and gets a remembered handler built with a fixed number.
 */
package app.library

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import app.colordialog.ColorSettingsToggleHandler
import app.colordialog.StateSetterAction
import app.settings.switches.ColorSettingsState
import app.settings.switches.ColorSettingsViewModel
import com.melnelia.colorwinter.R
import settings.components.SettingsItemImage
import settings.components.SettingsItemToggle

/** 设置页中的各项开关。 */
@Composable
fun ColumnScope.SettingsSwitchItems(
    dialogState: MutableState<Boolean>,
    viewModel: ColorSettingsViewModel,
    settingsState: State<ColorSettingsState>
) {
    // Each switch reads settingsState.value during composition, so any settings change recomposes
    // this whole column.
    val highlightedAreas = settingsState.value.colorMode
    // Keyed on dialogState, so the click handler is rebuilt only when a different state object is
    // passed.
    val onHighlightedAreasClick = remember(dialogState) { StateSetterAction(dialogState, {}, 1) }
    // Unlike the toggles, this row shows the colour mode as its value, and its handler is built on
    // dialogState, not on the view model.
    SettingsItemImage(
        R.drawable.icon_highlighted_areas,
        R.string.settings_highlighted_areas,
        highlightedAreas,
        onHighlightedAreasClick
    )

    val autoSelectColor = settingsState.value.autoSelectColor
    // Keyed on viewModel, so each toggle handler is recreated only when a different view model is
    // passed.
    val onAutoSelectColorChange = remember(viewModel) { ColorSettingsToggleHandler(viewModel, 3) }
    // The toggle shows the auto-select value; a change goes to the handler, which passes it to the
    // view model.
    SettingsItemToggle(
        R.drawable.icon_auto_select_color,
        R.string.settings_auto_select_color,
        autoSelectColor,
        onAutoSelectColorChange
    )

    // Vibration, sound and fill animation each follow the same steps as auto-select: the value is
    // read from the current state, and a handler is remembered on viewModel with its own fixed
    // number.
    val vibration = settingsState.value.vibration
    val onVibrationChange = remember(viewModel) { ColorSettingsToggleHandler(viewModel, 4) }
    SettingsItemToggle(R.drawable.icon_vibration, R.string.settings_vibration, vibration, onVibrationChange)

    val sound = settingsState.value.sound
    val onSoundChange = remember(viewModel) { ColorSettingsToggleHandler(viewModel, 5) }
    SettingsItemToggle(R.drawable.icon_sound, R.string.settings_sound, sound, onSoundChange)

    // Fill animation is the last row, so it is drawn at the bottom of the column.
    val fillAnimation = settingsState.value.fillAnimation
    val onFillAnimationChange = remember(viewModel) { ColorSettingsToggleHandler(viewModel, 6) }
    SettingsItemToggle(
        R.drawable.icon_fill_animation,
        R.string.settings_fill_animation,
        fillAnimation,
        onFillAnimationChange
    )
}
