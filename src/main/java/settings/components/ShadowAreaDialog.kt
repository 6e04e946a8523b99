/*
 * Shows a bottom sheet for picking a ColorMode, plus a row of four swatches that each report a
 * mode when tapped. ShadowAreaDialog draws nothing unless showDialog is true. While it is open, it
 * keeps a visibility flag and a local selection and hands both to ShadowAreaDialogContent.
 * Dismissing the sheet lowers showDialog. SettingsHighlightedAreas holds no state of its own: a
 * tap only forwards a mode to onConfirmClick, and the check mark follows selectedType, so the
 * caller must pass the new value back in.
 */
package settings.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.ui.click.clickableNoRipple as noRippleClickable
import app.colors.SheetComposables
import app.colors.SheetParams
import app.colors.SheetEdge
import com.melnelia.colorwinter.R
import display.resolveColor
import app.colormode.ColorMode
import app.theme.AppColors.highlight

@Composable
fun ShadowAreaDialog(
    selectedType: ColorMode, // 当前选中的类型
    showDialog: MutableState<Boolean>,
    onConfirmClick: (ColorMode) -> Unit,
) {
    // The early return comes before any remember call, so both remembered states below leave the
    // composition while the dialog is closed. Each opening therefore starts with showValue true
    // and tempSelected reset to the caller's current selectedType.
    if (!showDialog.value) {
        return
    }
    // Starts true on each opening and is handed both to the sheet as visible and to the
    // content, which lowers it to hide the sheet.
    val showValue = remember {
        mutableStateOf(true)
    }
    // 弹窗内的本地选中状态，初始为当前选中类型
    val tempSelected = remember { mutableStateOf(selectedType) }
    // Only the top corners are rounded, so the sheet sits flush with the bottom edge. Because
    // navigationBarsPadding comes after background, the highlight fill reaches under the
    // navigation bar while the content is inset above it.
    val contentModifier =
        Modifier.fillMaxWidth().background(
            highlight,
            RoundedCornerShape(
                topStart = dimensionResource(R.dimen.continue_dialog_round),
                topEnd = dimensionResource(R.dimen.continue_dialog_round),
                bottomEnd = 0.dp,
                bottomStart = 0.dp
            )
        ).navigationBarsPadding()
    // The sheet is anchored to the bottom edge. Dismissing it clears showDialog, and the next
    // recomposition then takes the early return above.
    SheetComposables.Sheet(
        modifier = contentModifier,
        visible = showValue.value,
        params = SheetParams(edge = SheetEdge.BOTTOM),
        onDismiss = { showDialog.value = false }
    ) {
        // selectedType itself is not passed on, so the content sees the choice only through
        // tempSelected. onConfirmClick is handed over unchanged.
        ShadowAreaDialogContent(
            showValue,
            tempSelected,  // 传递本地状态到内容组件
            onConfirmClick
        )
    }
}
/**
 * Draws the swatches left to right in a fixed order: mosaic blue, mosaic grey, colour blur, colour
 * grey, with the item margin between neighbours. Nothing here remembers a tap.
 */
@Composable
fun SettingsHighlightedAreas(
    selectedType: ColorMode, // 当前选中的类型
    onConfirmClick:(ColorMode) -> Unit
) {
    Row(
        modifier = Modifier.wrapContentWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // 马赛克蓝色（判断高亮）
        Box(
            modifier = Modifier.size(dimensionResource(R.dimen.highlight_dialog_item_size)),
            contentAlignment = Alignment.Center
        ) {
            // The two mosaic modes show the drawable named by the mode's resId. It is clipped to a
            // circle of the smaller image size and centred inside the larger item box.
            Image(
                painterResource(ColorMode.MOSAIC_BLUE.resId),
                null,
                modifier = Modifier
                    .size(dimensionResource(R.dimen.highlight_dialog_item_img_size))
                    .clip(CircleShape)
                    .noRippleClickable { onConfirmClick(ColorMode.MOSAIC_BLUE) }
            )
            // The overlay is declared after the swatch, so it is drawn on top of it and fills the
            // whole item box, which is larger than the circle beneath. Only the branch whose mode
            // equals selectedType draws it, so at most one swatch is marked at a time.
            if (selectedType == ColorMode.MOSAIC_BLUE) {
                Image(
                    painterResource(R.drawable.img_highlighted_selected),
                    null,
                    modifier = Modifier.fillMaxSize()
                )
            }
        }
        // 马赛克灰色（判断高亮）
        Spacer(
            Modifier.width(dimensionResource(R.dimen.highlight_dialog_item_margin))
        )
        Box(
            modifier = Modifier.size(dimensionResource(R.dimen.highlight_dialog_item_size)),
            contentAlignment = Alignment.Center
        ) {
            Image(
                painterResource(ColorMode.MOSAIC_GREY.resId),
                null,
                modifier = Modifier
                    .size(dimensionResource(R.dimen.highlight_dialog_item_img_size))
                    .clip(CircleShape)
                    .noRippleClickable { onConfirmClick(ColorMode.MOSAIC_GREY) }
            )
            if (selectedType == ColorMode.MOSAIC_GREY) {
                Image(
                    painterResource(R.drawable.img_highlighted_selected),
                    null,
                    modifier = Modifier.fillMaxSize()
                )
            }
        }
        // 彩色模糊（判断高亮）
        Spacer(
            Modifier.width(dimensionResource(R.dimen.highlight_dialog_item_margin))
        )
        Box(
            modifier = Modifier.size(dimensionResource(R.dimen.highlight_dialog_item_size)),
            contentAlignment = Alignment.Center
        ) {
            // The two colour modes have no picture. Their resId is passed through resolveColor,
            // and the result is painted as a filled circle, with the tap handler on the same
            // Spacer.
            Spacer(
                modifier = Modifier
                    .size(dimensionResource(R.dimen.highlight_dialog_item_img_size))
                    .background(Color(resolveColor(ColorMode.COLOR_BLUR.resId)), CircleShape)
                    .noRippleClickable { onConfirmClick(ColorMode.COLOR_BLUR) }
            )
            if (selectedType == ColorMode.COLOR_BLUR) {
                Image(
                    painterResource(R.drawable.img_highlighted_selected),
                    null,
                    modifier = Modifier.fillMaxSize()
                )
            }
        }
        // 彩色灰色（判断高亮）
        Spacer(
            Modifier.width(dimensionResource(R.dimen.highlight_dialog_item_margin))
        )
        // This box repeats the layout of the other three. The row is written out by hand rather
        // than built from a list, so adding a mode means copying a spacer, a box and its own
        // selectedType check.
        Box(
            modifier = Modifier.size(dimensionResource(R.dimen.highlight_dialog_item_size)),
            contentAlignment = Alignment.Center
        ) {
            Spacer(
                modifier = Modifier
                    .size(dimensionResource(R.dimen.highlight_dialog_item_img_size))
                    .background(Color(resolveColor(ColorMode.COLOR_GREY.resId)), CircleShape)
                    .noRippleClickable { onConfirmClick(ColorMode.COLOR_GREY) }
            )
            if (selectedType == ColorMode.COLOR_GREY) {
                Image(
                    painterResource(R.drawable.img_highlighted_selected),
                    null,
                    modifier = Modifier.fillMaxSize()
                )
            }
        }
    }
}
