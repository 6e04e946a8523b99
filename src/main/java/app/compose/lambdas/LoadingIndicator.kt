/*
 * Animates three dots from one shared infinite transition. Each dot scales from 0 to full size and
 * back, and each starts 160 ms after the one before it, so the growth ripples from left to right.
 */
package app.compose.lambdas

import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.DpSize

/**
 * Three dots that grow and shrink one after another.
 */
@Composable
fun LoadingIndicator(modifier: Modifier = Modifier, size: DpSize, color: Color) {
    val transition = rememberInfiniteTransition(label = "ThreeBounce")
    Row(modifier.size(size), Arrangement.SpaceEvenly, Alignment.CenterVertically) {
        // Dots 0, 1 and 2 wait 0, 160 and 320 ms before their 600 ms tween. RepeatMode.Reverse
        // then plays the tween back down, so a dot at scale 0 disappears completely.
        repeat(3) { index ->
            val scale = transition.animateFloat(
                0f, 1f, infiniteRepeatable(tween(600, delayMillis = index * 160), RepeatMode.Reverse), label = "Bounce"
            )
            // Each dot is a quarter of the width, and SpaceEvenly shares the last quarter out as
            // gaps. For example, 48 dp gives 12 dp dots and four 3 dp gaps.
            Box(Modifier.size(size.width / 4).scale(scale.value).background(color, CircleShape))
        }
    }
}
