package evvino

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 *  Shows [DateUtils.BottomNavigation] with the given arguments.
 */
@Composable
fun ModifierContentLambda(
    first: Modifier,
    second: Long,
    third: Long,
    fourth: Float,
    fifth: @Composable RowScope.() -> Unit
) {
    // Arguments pass through in the same order, with no defaults or changes applied.
    DateUtils.BottomNavigation(first, second, third, fourth, fifth)
}
