/*
 * Passes size straight through to SizedSpacer and adds nothing else.
 */
package app.colors

import androidx.compose.runtime.Composable

@Composable
fun ComposableSizeWrapper(size: Float) {
    SizedSpacer(size)
}
