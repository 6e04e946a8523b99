/*
 * Draws a switch that only displays its state, from two nested boxes. The outer box is the
 * pill-shaped track in the colour for the state. The inner circle is the thumb, moved between the
 * start and the end by changing the content alignment.
 */
package app.colors

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.toggleableState
import androidx.compose.ui.state.ToggleableState
import androidx.compose.ui.unit.Dp

object SwitchHelper {
    /**
     * A switch: a rounded track with the thumb at its end when [checked], at its start when not,
     * [strokeWidth] inside the track's edge. It shows the state only; the row it sits in takes the
     * tap.
     */
    @Composable
    fun Switch(
        checked: Boolean,
        modifier: Modifier = Modifier,
        width: Dp,
        height: Dp,
        checkedTrackColor: Color,
        uncheckedTrackColor: Color,
        checkedThumbColor: Color,
        uncheckedThumbColor: Color,
        strokeWidth: Dp,
    ) {
        // The toggle state goes into semantics so that accessibility services can read it, even
        // though this box has no click handler. The padding is applied after size, so the content
        // area shrinks by strokeWidth on every side.
        Box(
            modifier
                .semantics { toggleableState = ToggleableState(checked) }
                .size(width, height)
                .background(if (checked) checkedTrackColor else uncheckedTrackColor, CircleShape)
                .padding(strokeWidth),
            contentAlignment = if (checked) Alignment.CenterEnd else Alignment.CenterStart
        ) {
            // The thumb's diameter is the height minus both insets. For example, a 24 dp track
            // with a 2 dp stroke gives a 20 dp thumb that exactly fills the padded height.
            Box(
                Modifier
                    .size(height - strokeWidth * 2)
                    .background(if (checked) checkedThumbColor else uncheckedThumbColor, CircleShape)
            )
        }
    }
}
