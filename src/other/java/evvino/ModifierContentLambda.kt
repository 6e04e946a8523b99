/*
 * Forwards a modifier, Long color values, an elevation and row content unchanged and in the same
 * order to DateUtils.BottomNavigation, adding no layout of its own.
 */
package evvino

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 *  Shows [DateUtils.BottomNavigation] with the given arguments.
 */
@Composable
fun ModifierContentLambda(
    modifier: Modifier,
    backgroundColor: Long,
    contentColor: Long,
    elevation: Float,
    content: @Composable RowScope.() -> Unit
) {
    DateUtils.BottomNavigation(modifier, backgroundColor, contentColor, elevation, content)
}
