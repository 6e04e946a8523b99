/*
 * Draws a timed crossfade from one painter to another, driven by the system uptime clock rather
 * than an animation spec. Each frame, onDraw measures time since its first draw and derives the
 * incoming painter's alpha from the fraction of durationMillis that has passed. It then draws both
 * painters, centred and scaled by contentScale. While the fade runs, it bumps a state counter so
 * Compose draws another frame; after it ends, the start painter is released and only the end
 * painter is drawn.
 */
package app.ui.effects

import android.os.SystemClock
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.times
import util.MathUtils
import kotlin.math.max

class CrossfadePainter(
    private var startPainter: Painter?,
    private val endPainter: Painter?,
    private val contentScale: ContentScale,
    private val durationMillis: Int,
    private val reverseAlpha: Boolean,
    private val allowPartialSize: Boolean,
) : Painter() {

    // Bumped on every unfinished frame so the crossfade keeps redrawing.
    private val redrawCount = mutableStateOf(0)
    private var finished = false
    /**
     * -1 means not started, so the fade clock starts at the first draw rather than at
     * construction.
     */
    private var startTimeMillis = -1L
    private val alpha = mutableStateOf(1.0f)
    private val colorFilter = mutableStateOf<ColorFilter?>(null)

    /**
     * Returning true tells Compose this painter applies alpha itself, here by scaling both layers.
     */
    override fun applyAlpha(alpha: Float): Boolean {
        this.alpha.value = alpha
        return true
    }

    override fun applyColorFilter(colorFilter: ColorFilter?): Boolean {
        this.colorFilter.value = colorFilter
        return true
    }

    /**
     * A null painter counts as Size.Zero, which is specified; a 100x50 start and an 80x60 end give
     * 100x60.
     */
    override val intrinsicSize: Size
        get() {
            val startSize = startPainter?.intrinsicSize ?: Size.Zero
            val endSize = endPainter?.intrinsicSize ?: Size.Zero
            val hasStartSize = startSize != Size.Unspecified
            val hasEndSize = endSize != Size.Unspecified

            return when {
                hasStartSize && hasEndSize -> {
                    Size(
                        width = max(startSize.width, endSize.width),
                        height = max(startSize.height, endSize.height)
                    )
                }

                allowPartialSize && hasStartSize -> startSize
                allowPartialSize && hasEndSize -> endSize
                else -> Size.Unspecified
            }
        }

    override fun DrawScope.onDraw() {
        if (finished) {
            drawPainter(endPainter, alpha.value)
            return
        }

        val uptimeMillis = SystemClock.uptimeMillis()
        if (startTimeMillis == -1L) {
            startTimeMillis = uptimeMillis
        }

        val elapsed = uptimeMillis - startTimeMillis
        // For a 300 ms fade drawn 150 ms after the first frame, progress is 0.5, so the end layer
        // gets half of alpha and, with reverseAlpha, the start layer gets the other half.
        val progress = elapsed / durationMillis.toFloat()
        val normalized = MathUtils.clamp(progress, 0f, 1f)
        val endAlpha = normalized * alpha.value
        val layerSpec = if (reverseAlpha) alpha.value - endAlpha else alpha.value

        finished = progress >= 1f

        drawPainter(startPainter, layerSpec)
        drawPainter(endPainter, endAlpha)

        if (finished) {
            startPainter = null
        } else {
            redrawCount.value++
        }
    }

    private fun DrawScope.drawPainter(painter: Painter?, alpha: Float) {
        if (painter == null || alpha <= 0f) return

        val size = size
        val intrinsicSize = painter.intrinsicSize
        val scaledSize = if (
            intrinsicSize != Size.Unspecified && !intrinsicSize.isEmpty() &&
            size != Size.Unspecified && !size.isEmpty()
        ) {
            val scale = contentScale.computeScaleFactor(intrinsicSize, size)
            intrinsicSize * scale
        } else {
            size
        }

        if (size == Size.Unspecified || size.isEmpty()) {
            with(painter) { draw(scaledSize, alpha, colorFilter.value) }
            return
        }

        // Centres the scaled content: a 200x100 area holding 100x100 content gives dx 50 and dy 0;
        // the inset is undone afterwards so later draws are not shifted.
        val dx = (size.width - scaledSize.width) / 2f
        val dy = (size.height - scaledSize.height) / 2f
        drawContext.transform.inset(dx, dy, dx, dy)
        with(painter) { draw(scaledSize, alpha, colorFilter.value) }
        drawContext.transform.inset(-dx, -dy, -dx, -dy)
    }
}
