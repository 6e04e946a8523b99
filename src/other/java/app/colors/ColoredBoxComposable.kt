/*
 * Forwards all four arguments unchanged, in the same order, to ColoredBox.
 */
package app.colors

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

@Composable
fun ColoredBoxComposable(index: Int, onClick: () -> Unit, modifier: Modifier, color: Long) {
    ColoredBox(index, onClick, modifier, color)
}
