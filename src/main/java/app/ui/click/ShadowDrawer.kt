/*
 * Draws a shadow for a Compose shape from a cache draw scope, either behind the content or, when
 * clipContent is set, as an inner shadow clipped to the shape and painted over the content. Each
 * draw builds a paint with optional blur, grows or shrinks the shape's outline by the spread,
 * offsets it and draws it between a native save and restore. The clip, layer and translation
 * therefore never reach the content drawing.
 */
package app.ui.click

import android.graphics.BlurMaskFilter

import androidx.compose.ui.draw.CacheDrawScope
import androidx.compose.ui.draw.DrawResult
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.ClipOp
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Outline
import androidx.compose.ui.graphics.Paint
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.drawOutline
import androidx.compose.ui.graphics.nativeCanvas
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.DpOffset

internal class ShadowDrawer(
    private val clipContent: Boolean,
    private val color: Color,
    private val blurRadius: Dp,
    private val spread: Dp,
    private val shape: Shape,
    private val offset: DpOffset,
) : (CacheDrawScope) -> DrawResult {
    /**
     * The paint, outlines and filter are created inside the draw block, so they are rebuilt on
     * every draw rather than cached.
     */
    override fun invoke(scope: CacheDrawScope): DrawResult {
        return scope.onDrawWithContent {
            // For an inner shadow the content goes down first so the shadow layer lands on top of
            // it.
            if (clipContent) {
                drawContent()
            }
            val canvas = drawContext.canvas
            val shadowColor = color.toArgb()
            // Blur is applied only for a finite, nonzero radius; otherwise the shadow has hard
            // edges.
            val useBlur = blurRadius.value.isFinite() && blurRadius.value != 0f
            val paint = Paint().apply {
                asFrameworkPaint().apply {
                    if (useBlur) {
                        this.maskFilter =
                            BlurMaskFilter(
                                blurRadius.toPx(),
                                BlurMaskFilter.Blur.NORMAL
                            )
                    }

                    color = shadowColor
                }
            }

            // Negating the spread for inner shadows makes a positive spread shrink the shadow
            // shape inward instead of enlarging it.
            val spreadPx = spread.toPx().let { if (clipContent) -it else it }
            val useSpread = spreadPx != 0f
            // Spread is added on both sides: a 100x50 px element with 4 px spread gives a 108x58
            // shadow rect, or 92x42 with clipContent.
            val myPhysicalShadowPaddingPx = spreadPx * 2
            val rect = if (useSpread) {
                with(size) {
                    Size(
                        width = width + myPhysicalShadowPaddingPx,
                        height = height + myPhysicalShadowPaddingPx,
                    )
                }
            } else size
            val layerDirection = layoutDirection
            val density = Density(density, fontScale)
            val outlineByShadow =
                shape.createOutline(
                    rect,
                    layerDirection,
                    density
                )
            // Save before clipping so the restore below undoes the clip and the layer
            val nativeCanvas = canvas.nativeCanvas
            val restoreCount = nativeCanvas.save()

            if (clipContent) {
                // With spread, the clip uses the element's own size so the shadow is cut to its
                // real shape; without spread both outlines match.
                val clipOutline =
                    if(useSpread)
                    shape.createOutline(
                        size,
                        layerDirection,
                        density
                    ) else outlineByShadow
                when (clipOutline) {
                    is Outline.Generic -> canvas.clipPath(clipOutline.path, ClipOp.Intersect)
                    is Outline.Rectangle -> canvas.clipRect(clipOutline.rect, ClipOp.Intersect)
                    is Outline.Rounded -> canvas.clipPath(
                        Path().apply { addRoundRect(clipOutline.roundRect) },
                        ClipOp.Intersect
                    )
                }
                val bounds = clipOutline.bounds
                val left = bounds.left
                val top = bounds.top
                val right = bounds.right
                val bottom = bounds.bottom
                // On compositing, output alpha becomes the shadow colour's alpha times 255 minus
                // the drawn alpha. Pixels the shape covered at that alpha drop to 0, while
                // uncovered pixels inside the clip take the full shadow alpha, so the shadow rings
                // the inner edge.
                val inverseClipPaint = android.graphics.Paint().apply {
                    colorFilter = android.graphics.ColorMatrixColorFilter(
                        android.graphics.ColorMatrix(
                            floatArrayOf(
                                // Identity matrix for color channels (no change needed)
                                1f,
                                0f,
                                0f,
                                0f,
                                0f, // Red   (Identity)
                                0f,
                                1f,
                                0f,
                                0f,
                                0f, // Green (Identity)
                                0f,
                                0f,
                                1f,
                                0f,
                                0f, // Blue  (Identity)

                                // Alpha is inverted and offset by the shadow color's alpha
                                0f,
                                0f,
                                0f,
                                -1f,
                                this@ShadowDrawer.color.alpha * 255
                            )
                        )
                    )
                }
                // The layer spans only the clip bounds, so the alpha inversion is confined to the
                // shape.
                nativeCanvas.saveLayer(left, top, right, bottom, inverseClipPaint)
            }
            // Shifting back by the spread centres the resized rect, e.g. −4 px places the 108 px
            // rect at −4..104. For inner shadows the shift is positive and insets it.
            canvas.translate(
                offset.x.toPx() - spreadPx,
                offset.y.toPx() - spreadPx
            )
            canvas.drawOutline(
                outline = outlineByShadow,
                paint = paint
            )
            // Restoring pops the layer, compositing it through the inverting filter, together with
            // the clip and translation.
            nativeCanvas.restoreToCount(restoreCount)

            // Outer shadows are drawn before the content, so the content covers them.
            if (!clipContent) {
                drawContent()
            }
        }
    }
}
