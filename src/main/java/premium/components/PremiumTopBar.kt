/*
 * Draws the premium screen's top bar below the status bar: a back icon at the start edge and a
 * centred title. A remembered press state, advanced by PressInputHandler and PressStateTracker,
 * drives an animated shrink of the icon.
 */
package premium.components

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp
import app.ui.click.PressState
import app.ui.click.clickableNoRipple
import app.colors.ScaleLayerLambda
import app.theme.AppTypography
import com.melnelia.colorwinter.R
import com.melnelia.framework.R as FrameworkR

@Composable
internal fun PremiumTopBar(onBackClick: () -> Unit) {
    // Starts Idle and only PressStateTracker writes it; each change retargets the scale and
    // restarts the pointer-input block keyed on it.
    val pressState = remember { mutableStateOf(PressState.Idle) }
    // Targets 0.7 while Pressed and 1.0 otherwise, so a held icon shrinks to 70%.
    val scale =
        animateFloatAsState(
            if (pressState.value == PressState.Pressed) 0.7f else 1.0f,
            label = "",
        )
    Box(
        Modifier
            .fillMaxWidth()
            .statusBarsPadding()
            .height(dimensionResource(R.dimen.top_bar_height))
    ) {
        Icon(
            painterResource(R.drawable.icon_back_white),
            null,
            Modifier
                .padding(start = dimensionResource(R.dimen.top_bar_icon_start))
                .align(Alignment.CenterStart)
                .size(dimensionResource(R.dimen.top_bar_icon_size))
                .clickableNoRipple { onBackClick() }
                .pointerInput(pressState.value) {
                    // Keyed on pressState.value, each run handles one transition, Idle to Pressed
                    // or back, and the state write restarts the block for the next.
                    with(PressInputHandler(pressState)) { handle() }
                }
                .graphicsLayer { ScaleLayerLambda(scale, 2)(this) },
            Color.Unspecified,
        )
        // The dp_20 dimension's number is reused as sp, so the title follows the font scale.
        Text(
            stringResource(R.string.premium),
            Modifier.align(Alignment.Center),
            style = AppTypography.display.copy(
                fontSize = dimensionResource(FrameworkR.dimen.dp_20).value.sp
            )
        )
    }
}
