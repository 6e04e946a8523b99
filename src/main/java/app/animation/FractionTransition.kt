/*
 * Builds an endlessly repeating Float animation on an InfiniteTransition that runs from startValue
 * to endValue through evenly spaced keyframes. A remembered KeyframesConfigurator supplies the
 * keyframes. It is wrapped in infiniteRepeatable with the caller's repeat mode and start offset.
 */
package app.animation

import androidx.compose.animation.core.CubicBezierEasing
import androidx.compose.animation.core.Easing
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.InfiniteTransition
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.StartOffset
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.keyframes
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember

@Composable
fun InfiniteTransition.fractionTransition(
    startValue: Float,
    endValue: Float,
    keyframeCount: Int = 1,
    durationMillis: Int,
    startOffsetMillis: Int = 0,
    repeatMode: RepeatMode = RepeatMode.Restart,
    easing: Easing = FastOutSlowInEasing): State<Float> {

    // The keys match the constructor arguments, with the literal 0 standing for delayMillis. The
    // same configurator is reused across recompositions until one of these inputs changes.
    val config = remember(durationMillis, 0, startValue, easing, keyframeCount, endValue) {
        KeyframesConfigurator(
            durationMillis = durationMillis,
            delayMillis = 0,
            startValue = startValue,
            easing = easing,
            keyframeCount = keyframeCount,
            endValue = endValue
        )
    }

    // With a keyframes spec the values actually come from the keyframes. The start offset delays
    // only the first iteration, not each repeat.
    return animateFloat(
        initialValue = startValue, // Required parameter
        targetValue = endValue,     // Required parameter
        animationSpec = infiniteRepeatable(
            animation = keyframes(config),
            repeatMode = repeatMode,
            initialStartOffset = StartOffset(startOffsetMillis)
        ), label = ""
    )
}

// A common easing function for smooth animations
private val cubicBezierEasing = CubicBezierEasing(0.42f, 0f, 0.58f, 1f)
