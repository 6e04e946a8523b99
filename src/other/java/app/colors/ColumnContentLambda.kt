/*
 * Lays out content in a Column with the given modifier, stacked from the top and aligned to the
 * start edge.
 */
package app.colors

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

@Composable
fun ColumnContentLambda(modifier: Modifier, content: @Composable () -> Unit) {
    Column(modifier, Arrangement.Top, Alignment.Start) { content() }
}
