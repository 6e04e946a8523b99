/*
 * Renders a horizontal, keyed row of numbered color-group tiles. Each tile is a clickable
 * fixed-size Box that centers a Canvas and a label showing the group id. The Canvas's onDraw is a
 * ProgressRingDrawer built from the tile's selection state, corner radius, stroke width and four
 * path objects remembered per tile. A tile counts as selected when its id equals selectedGroup's
 * id. Selection switches the Canvas to the selected size and corner radius and sets showProgress.
 * roundedRectPath appends a closed rounded-rectangle outline that starts and ends at top-center
 * and runs clockwise.
 */
package app.colordialog

import androidx.compose.ui.unit.sp
import android.graphics.Color as AndroidColor
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.PathMeasure
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import colordata.ColorGroupInfo
import app.theme.AppColors
import app.theme.SettingsItemDefaults
import app.ui.click.clickableNoRipple
import com.melnelia.colorwinter.R
import com.melnelia.framework.R as FrameworkR
import kotlin.math.min

/**
 * 配色组相关组件
 * 包含配色组单个项和列表的展示
 */
object ColorGroupComponents {

    /**
     * 配色组单个项
     */
    @Composable
    fun ColorGroupItem(
        modifier: Modifier = Modifier,
        colorGroupInfo: ColorGroupInfo,
        selectedGroup: ColorGroupInfo?,
        onClickItem: (ColorGroupInfo) -> Unit,
    ) {
        // These two are wrapped in MutableState and passed by reference, so whatever is stored in
        // them survives recomposition. The two plain Paths are remembered so that the same
        // instances are reused instead of being reallocated on each recomposition.
        val progressPath = remember { mutableStateOf(Path()) }
        val pathMeasure = remember { mutableStateOf(PathMeasure()) }
        val innerProgressPath = remember { Path() }
        val outerProgressPath = remember { Path() }

        Box(
            modifier = modifier
                .size(dimensionResource(R.dimen.color_group_item_box_size))
                .clickableNoRipple(onClick = { onClickItem.invoke(colorGroupInfo) }),
            contentAlignment = Alignment.Center,
        ) {
            // A null selectedGroup means no tile is selected. Matching is by id, so a different
            // instance with the same id still counts as selected.
            val isSelected = selectedGroup != null && colorGroupInfo.id == selectedGroup.id
            val roundCorner = if (isSelected) {
                dimensionResource(R.dimen.color_group_item_round_selected)
            } else {
                dimensionResource(R.dimen.color_group_item_round)
            }
            val progressStroke = dimensionResource(R.dimen.color_group_progress_stroke_width)
            // The outer Box size comes from a single resource whatever the selection, so only this
            // Canvas size changes, and the Box keeps it centered.
            val size = if (isSelected) {
                dimensionResource(R.dimen.color_group_item_selected)
            } else {
                dimensionResource(R.dimen.color_group_item_size)
            }

            Canvas(
                modifier = Modifier.size(size),
                onDraw = ProgressRingDrawer(
                    showProgress = isSelected,
                    bgOutlinePath = outerProgressPath,
                    cornerRadius = roundCorner,
                    groupSpec = colorGroupInfo,
                    strokeWidth = progressStroke,
                    innerShapePath = innerProgressPath,
                    progressPathRef = progressPath,
                    pathMeasureRef = pathMeasure
                )
            )
            Text(
                text = colorGroupInfo.id.toString(),
                style = TextStyle(
                    // 亮色背景用深色文字，暗色背景用白色文字
                    color = run {
                        // colorToHSV reads the ARGB int, and hsv[2] is the value, the largest RGB
                        // channel scaled to 0..1. For example, 0xFF808080 gives about 0.502 and
                        // uses textPrimary, while 0xFF7F7F7F gives about 0.498 and uses white.
                        // Pure blue 0xFF0000FF gives 1.0, so it also gets textPrimary.
                        val hsv = FloatArray(3)
                        AndroidColor.colorToHSV(colorGroupInfo.color, hsv)
                        Color(if (hsv[2] > 0.5f) AppColors.textPrimary.toArgb() else Color.White.toArgb())
                    },
                    fontSize = dimensionResource(id = FrameworkR.dimen.dp_18).value.sp,
                    fontWeight = FontWeight.Medium,
                    fontFamily = SettingsItemDefaults.AppTypography.dinFamily
                ),
            )
        }
    }

    /**
     * 绘制圆角矩形路径。
     */
    fun roundedRectPath(path: Path, cornerRadiusPx: Float, size: Size) {
        // The radius is clamped to half the shorter side so that opposite corner arcs cannot
        // overlap. For example, a 40×30 size with radius 20 uses 15. A negative radius is not
        // clamped. The path is appended to without being reset, so a reused Path must be reset by
        // the caller first.
        val maxCornerRadius = min(size.width, size.height) / 2f
        val cornerRadiusClamped = if (cornerRadiusPx > maxCornerRadius) maxCornerRadius else cornerRadiusPx
        // Starting at top-center puts the outline's zero length there. Because y points down, the
        // sequence right, down, left, up runs clockwise on screen.
        path.moveTo(size.width / 2f, 0f)
        // 上边 → 右上角
        path.lineTo(size.width - cornerRadiusClamped, 0f)
        // Each corner arc sits in the 2r square at that corner and sweeps 90°. With forceMoveTo
        // false, the arc joins the current point instead of starting a new contour.
        path.arcTo(
            rect = Rect(size.width - cornerRadiusClamped * 2, 0f, size.width, cornerRadiusClamped * 2),
            startAngleDegrees = -90f, sweepAngleDegrees = 90f, forceMoveTo = false
        )
        // 右边 → 右下角
        path.lineTo(size.width, size.height - cornerRadiusClamped)
        path.arcTo(
            rect = Rect(
                size.width - cornerRadiusClamped * 2, size.height - cornerRadiusClamped * 2,
                size.width, size.height
            ),
            startAngleDegrees = 0f, sweepAngleDegrees = 90f, forceMoveTo = false
        )
        // 下边 → 左下角
        path.lineTo(cornerRadiusClamped, size.height)
        path.arcTo(
            rect = Rect(
                0f, size.height - cornerRadiusClamped * 2,
                cornerRadiusClamped * 2, size.height
            ),
            startAngleDegrees = 90f, sweepAngleDegrees = 90f, forceMoveTo = false
        )
        // 左边 → 左上角
        path.lineTo(0f, cornerRadiusClamped)
        path.arcTo(
            rect = Rect(0f, 0f, cornerRadiusClamped * 2, cornerRadiusClamped * 2),
            startAngleDegrees = 180f, sweepAngleDegrees = 90f, forceMoveTo = false
        )
        // After the last arc the current point is (r, 0). This line draws the left half of the top
        // edge back to the start, so the outline is complete before close().
        path.lineTo(size.width / 2f, 0f)
        path.close()
    }

    /**
     * 配色组列表
     */
    @Composable
    fun ColorGroupList(
        colors: List<ColorGroupInfo>,
        selectedGroup: ColorGroupInfo?,
        state: LazyListState,
        onClickItem: (ColorGroupInfo) -> Unit
    ) {
        // The caller owns the LazyListState, so it can read or drive the scroll position.
        LazyRow(
            modifier = Modifier
                .fillMaxWidth()
                .height(dimensionResource(R.dimen.color_group_list_height)),
            state = state,
            contentPadding = PaddingValues(
                horizontal = dimensionResource(R.dimen.color_group_item_horizontal),
                vertical = dimensionResource(R.dimen.color_group_item_vertical)
            ),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Keys are the group ids, so ids in colors must be unique, because LazyRow throws on
            // duplicate keys. The keys also keep each item's remembered paths attached to the same
            // group when the list changes.
            items(colors, key = { it.id }) {
                ColorGroupItem(colorGroupInfo = it, selectedGroup = selectedGroup, onClickItem = onClickItem)
            }
        }
    }
}
