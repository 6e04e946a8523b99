package app.ui.click

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.gestures.waitForUpOrCancellation
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.Stable
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.pointerInput

import kotlinx.coroutines.delay

/**
 * A Modifier extension function to add a cooldown to any clickable element.
 *
 * @param cooldownMillis The time in milliseconds for the cooldown period after a click. Default is 500ms.
 * @param enabled Whether the clickable element should be enabled.
 * @param onClick The callback to be invoked when the element is clicked.
 * @return A Modifier with the cooldown logic applied.
 */
fun Modifier.clickableNoRipple(
    cooldownMillis: Long = 500L,
    enabled: Boolean = true,
    onClick: () -> Unit,
    ): Modifier = composed(
        factory = {
            val isInCooldown = remember { mutableStateOf(!enabled) }
            if (cooldownMillis > 0L)
                LaunchedEffect(isInCooldown.value) {
                    // The effect restarts whenever the flag flips, but only the true case waits
                    // and then clears it.
                    if (isInCooldown.value) {
                        delay(cooldownMillis)
                        isInCooldown.value = false
                    }
                }
            val interactionSource = remember { MutableInteractionSource() }

            Modifier.clickable(
                interactionSource = interactionSource,
                indication = null, // No ripple effect
                enabled = enabled && !isInCooldown.value,
                onClick = remember(cooldownMillis,isInCooldown,onClick) {
                    {
                        // The cooldown is set before onClick runs, so clickable is disabled until
                        // the delay ends. With 500ms, clicks at 0ms and 300ms give one call.
                        if (cooldownMillis > 0L) isInCooldown.value = true
                        onClick()
                    }
                }
            )
        },


        )


/**
 * Fixed 500ms cooldown, always enabled.
 */
fun Modifier.clickableWithDelay(onClick: () -> Unit): Modifier = composed(
    factory = {
        clickableNoRipple(
            cooldownMillis = 500L,
            enabled = true,
            onClick = onClick
        )
    }
)


/** Applies the animated press scale to both axes of the graphics layer. */
@Stable
private data class ScaleLayerLambda(val scale: State<Float>) : (GraphicsLayerScope) -> Unit {
    // The scale is read inside the layer block, so its animation updates the layer rather than
    // recomposing.
    override fun invoke(layerScope: GraphicsLayerScope) {
        layerScope.scaleX = scale.value
        layerScope.scaleY = scale.value
    }
}

fun Modifier.clickableScale(onClick: () -> Unit): Modifier = composed {
    val pressState = remember { mutableStateOf(PressState.Idle) }



    val duration = 500L // Click cooldown passed on to clickableNoRipple.
    // `animateFloatAsState` creates a value that smoothly animates to its `targetValue`
    // when it changes.
    val scale = animateFloatAsState(
        // If the state is `Pressed`, the target is 0.7f (smaller).
        // Otherwise, the target is 1.0f (normal size).
        targetValue = if (pressState.value == PressState.Pressed) 0.7f else 1f,
        label = "",
    )
    // Remembered per scale state so the same layer block is kept across recompositions.
    remember(scale) {
        ScaleLayerLambda(scale = scale)
    }.let { layerBlock ->
        this.graphicsLayer(layerBlock).clickableNoRipple(
            cooldownMillis = duration,
            enabled = true,
            onClick = onClick
        )

    }.pointerInput(pressState.value) {
        // Keyed on pressState.value, this block restarts after every state change and waits for
        // one event: a down while idle, an up or cancel while pressed.
        awaitPointerEventScope {
            // requireUnconsumed = false lets the down count even if the clickable consumed it.
            if (pressState.value != PressState.Pressed)
                awaitFirstDown(requireUnconsumed = false)
                .let { pressState.value = PressState.Pressed; }
            else
                waitForUpOrCancellation().let {
                    pressState.value = PressState.Idle
                }

        }
    }



}
