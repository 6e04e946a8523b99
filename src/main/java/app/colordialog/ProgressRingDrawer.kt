/*
 * Paints a color group's rounded shape into a DrawScope. With progress on, it fills an outline
 * path, strokes its edge in the group color and then a translucent black or white, and draws the
 * covered share of the edge in a brightness-shifted color. The caller owns the paths and the
 * PathMeasure, which are reused on every draw.
 */
package app.colordialog

import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.PathMeasure
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.unit.Dp
import colordata.ColorGroupInfo

/**
 * Draws a color group's shape, with a progress outline when [showProgress] is set.
 * - The outline shade is chosen by the brightness of the group color
 * - The progress part uses the group color made darker or lighter
 */
internal class ProgressRingDrawer(
    val showProgress: Boolean,
    val bgOutlinePath: Path,
    val cornerRadius: Dp,
    val groupSpec: ColorGroupInfo,
    val strokeWidth: Dp,
    val innerShapePath: Path,
    val progressPathRef: MutableState<Path>,
    val pathMeasureRef: MutableState<PathMeasure>
) : (DrawScope) -> Unit {
    override fun invoke(scope: DrawScope) {
        if (showProgress) {
            // The outline is built only while the path is empty, so later draws reuse it instead
            // of rebuilding it each frame.
            if (bgOutlinePath.isEmpty) {
                ColorGroupComponents.roundedRectPath(bgOutlinePath, with(scope) { cornerRadius.toPx() }, scope.size)
            }

            val colorInt = groupSpec.color
            val colorBg = Color(colorInt)
            scope.drawPath(bgOutlinePath, colorBg)

            val progressPath = progressPathRef.value
            // Resetting first keeps getSegment from appending to the previous frame's segment.
            progressPath.reset()
            val pathMeasure = pathMeasureRef.value
            pathMeasure.setPath(bgOutlinePath, false)
            // The progress is a percentage of the outline's length. For a 400 px outline at
            // progress 25, the segment runs from 0 to 100 px.
            pathMeasure.getSegment(0f, pathMeasure.length * groupSpec.progress / 100f, progressPath, true)

            val strokeWidthPx = with(scope) { strokeWidth.toPx() }
            val vibrantColor = Color(colorInt)

            // First layer: vibrant stroke
            scope.drawPath(
                path = bgOutlinePath,
                color = vibrantColor,
                style = Stroke(width = strokeWidthPx)
            )

            // Base stroke: shade chosen by the color's brightness
            val hsv = FloatArray(3)
            android.graphics.Color.colorToHSV(colorInt, hsv)
            // The split is on HSV value, so a color with value 0.7 counts as bright and gets the
            // dark base.
            val isBrightColor = hsv[2] > 0.5f

            val baseColor = if (isBrightColor) Color.Black.copy(alpha = .3f) else Color.White.copy(alpha = .5f)
            scope.drawPath(bgOutlinePath, baseColor, style = Stroke(width = strokeWidthPx))

            // Progress with the color's brightness shifted for contrast
            val contrastColor = run {
                val contrastHsv = FloatArray(3)
                android.graphics.Color.colorToHSV(colorInt, contrastHsv)
                // The shift stays inside 0..1. A value of 0.8 becomes 0.45, and 0.3 becomes 0.65.
                contrastHsv[2] = if (contrastHsv[2] > 0.5f) contrastHsv[2] - 0.35f else contrastHsv[2] + 0.35f
                Color(android.graphics.Color.HSVToColor(contrastHsv))
            }
            scope.drawPath(
                path = progressPathRef.value,
                color = contrastColor,
                style = Stroke(width = strokeWidthPx)
            )
        } else {
            // Without progress, a separate cached path is filled, and no outline is drawn.
            if (innerShapePath.isEmpty) {
                ColorGroupComponents.roundedRectPath(innerShapePath, with(scope) { cornerRadius.toPx() }, scope.size)
            }
            scope.drawPath(innerShapePath, Color(groupSpec.color))
        }
    }
}
