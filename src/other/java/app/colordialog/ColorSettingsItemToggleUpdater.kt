package app.colordialog

import androidx.compose.runtime.Composable

/** Composable lambda updater for ColorSettingsItemToggle. */
class ColorSettingsItemToggleUpdater(
    private val flags: Int,
    private val enabled: Boolean,
    private val onClick: (Boolean) -> Unit,
    private val changed: Int
) {
    /**
     * The stored flags are forwarded as the row's title, the string resource the toggle takes.
     */
    @Composable
    operator fun invoke() {
        ColorSettingsItemToggle(
            enabled, onClick,
            this.flags
        )
    }
}
