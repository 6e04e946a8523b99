package app.colordialog

import androidx.compose.runtime.Composable

/** Composable lambda updater for ColorSettingsItemToggle. */
class ColorSettingsItemToggleUpdater(
    private val title: Int,
    private val enabled: Boolean,
    private val onClick: (Boolean) -> Unit,
    private val changed: Int
) {
    /**
     * The stored title is forwarded as the row's title, the string resource the toggle takes.
     */
    @Composable
    operator fun invoke() {
        ColorSettingsItemToggle(
            enabled, onClick,
            this.title
        )
    }
}
