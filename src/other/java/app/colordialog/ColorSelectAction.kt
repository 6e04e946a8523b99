/*
 * A no-argument callable that turns an index into a ColorMode for onSelect.
 */
package app.colordialog

import colormode.ColorMode

class ColorSelectAction(
    val onSelect: (ColorMode) -> Unit,
    val index: Int
) : () -> Unit {
    override fun invoke() {
        // Indices 4–6 repeat 0–2, and 3 or any other value gives COLOR_GREY. For example, index 5
        // gives MOSAIC_GREY.
        val mode = when (index) {
            0 -> ColorMode.MOSAIC_BLUE
            1 -> ColorMode.MOSAIC_GREY
            2 -> ColorMode.COLOR_BLUR
            3 -> ColorMode.COLOR_GREY
            4 -> ColorMode.MOSAIC_BLUE
            5 -> ColorMode.MOSAIC_GREY
            6 -> ColorMode.COLOR_BLUR
            else -> ColorMode.COLOR_GREY
        }
        onSelect(mode)
    }
}
