/*
 * Stores a percent, an enabled flag, a height and a modifier, and each time the instance is
 * invoked in composition it calls Progress with exactly those values.
 */
package app.colordialog

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * 重组时以保存的参数重新调用 Progress
 */
internal class ColorItemWrapper(
    private val percent: Float,
    private val enabled: Boolean,
    private val height: Float,
    private val modifier: Modifier
) {
    @Composable
    operator fun invoke() {
        Progress(
            percent = percent,
            enabled = enabled,
            height = height,
            modifier = modifier
        )
    }
}
