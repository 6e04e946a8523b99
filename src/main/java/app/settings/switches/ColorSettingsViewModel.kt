/*
 * Keeps the colouring switches in a StateFlow that the Settings page and the colouring panel
 * observe. The flow starts from the stored values through ColorView.settings(); each change method
 * writes its own key to the shared app store and then copies the new value into the state, so
 * readers of the flow only see values already persisted. A colour-mode change also redraws an open
 * canvas.
 */
package app.settings.switches

import androidx.lifecycle.ViewModel
import app.color.ui.ColorPanelController
import app.colormode.ColorMode
import com.melnelia.color.view.ColorView
import app.prefs.AppPreferences
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

/**
 * The colouring settings, as the Settings page and the colouring screen's panel show them. [loaded]
 * turns true once the stored values are read.
 */
data class ColorSettingsState(
    val sound: Boolean = true,
    val vibration: Boolean = true,
    val loaded: Boolean = false,
    val autoSelectColor: Boolean = true,
    val fillAnimation: Boolean = true,
    val colorMode: ColorMode = ColorMode.MOSAIC_BLUE,
    val versionName: String = "",
)

/**
 * Reads the settings from storage when created; each change is stored, then shown.
 */
class ColorSettingsViewModel : ViewModel() {
    private val store = AppPreferences.store

    /**
     * The first value already reflects storage, so observers never start from the defaults of
     * ColorSettingsState.
     */
    private val state = MutableStateFlow(ColorView.settings())

    val settingsFlow: StateFlow<ColorSettingsState> = state.asStateFlow()

    /**
     * Every setter writes storage before updating the flow; the keys are distinct per switch.
     */
    fun changeSound(enable: Boolean) {
        store.putBoolean("winter_sound_enable", enable)
        state.update { it.copy(sound = enable) }
    }

    fun changeVibration(enable: Boolean) {
        store.putBoolean("winter_vibration_enable", enable)
        state.update { it.copy(vibration = enable) }
    }

    fun changeAutoSelectedColor(enable: Boolean) {
        store.putBoolean("winter_auto_color_enable", enable)
        state.update { it.copy(autoSelectColor = enable) }
    }

    fun changeFillAnimation(enable: Boolean) {
        store.putBoolean("winter_fill_animation_enable", enable)
        state.update { it.copy(fillAnimation = enable) }
    }

    /** Stored as 1 to 4 in the order of [ColorMode]. */
    fun changeColorMode(mode: ColorMode) {
        // The ordinal is 0-based, hence the plus one: the third ColorMode constant stores 3.
        // Reordering ColorMode's constants changes what stored numbers mean.
        store.putInt("winter_shadow_area_type", mode.ordinal + 1)
        state.update { it.copy(colorMode = mode) }
        // The colouring canvas, if one shows, follows at once.
        ColorPanelController.colorView?.let(ColorView::refreshRender)
    }
}
