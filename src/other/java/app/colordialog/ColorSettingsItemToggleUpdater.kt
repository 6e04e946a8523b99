package app.colordialog

import androidx.compose.runtime.Composer
import androidx.compose.runtime.RecomposeScopeImplKt

/** Composable lambda updater for ColorSettingsItemToggle. */
class ColorSettingsItemToggleUpdater(
    private val flags: Int,
    private val enabled: Boolean,
    private val onClick: (Boolean) -> Unit,
    private val changed: Int
) : Function2<Composer, Int, Unit> {
    /**
     * The runtime's flags argument is ignored. The stored flags are forwarded instead, and the
     * changed value has bit 1 forced on before updateChangedFlags.
     */
    override fun invoke(composer: Composer, flags: Int) {
        ColorSettings.ColorSettingsItemToggle(
            enabled, onClick, composer,
            this.flags,
            RecomposeScopeImplKt.updateChangedFlags(changed or 1)
        )
    }
}
