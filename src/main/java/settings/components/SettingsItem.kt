/*
 * Draws three kinds of settings row that share one layout. Each row is a full-width Box of fixed
 * height with a left icon and a title, both aligned at CenterStart, and one element aligned at
 * CenterEnd. The arrow row shows an arrow and reports taps through plain clickable. The toggle and
 * image rows use clickableWithDelay instead. The toggle row keeps its own switch state and sends
 * each new value to the caller. The image row picks either a bitmap or a colored circle from the
 * ColorMode it is given.
 */
package settings.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.imageResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource

import core.AppContext
import app.colors.SwitchHelper
import app.theme.SettingsItemDefaults
import app.ui.click.clickableWithDelay

import com.melnelia.colorwinter.R

import app.colormode.ColorMode

/**
 * The whole row is the tap target and the callback takes no value, so the caller decides what the
 * tap opens; the arrow icon is decoration only.
 */
@Composable
fun SettingsItemArrow(iconRes: Int, titleRes: Int, onClickItem: () -> Unit) {
    // Box stacks its children, and the icon and title are both aligned at CenterStart, so only
    // their start paddings keep them apart; settings_item_title_start has to exceed
    // settings_item_icon_start plus settings_item_icon_size or the title will draw over the icon.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(dimensionResource(R.dimen.settings_item_height))
            .clickable { onClickItem() },
    ) {
        // 左侧图标（显示）
        Icon(
            painter = painterResource(iconRes),
            contentDescription = null,
            tint = Color.Unspecified,
            modifier = Modifier
                .align(Alignment.CenterStart)
                .padding(start = dimensionResource(R.dimen.settings_item_icon_start))
                .size(dimensionResource(R.dimen.settings_item_icon_size))
        )
        // 标题（显示）
        Text(
            text = stringResource(id = titleRes),
            style = SettingsItemDefaults.AppTypography.labelLarge,
            modifier = Modifier
                .align(Alignment.CenterStart)
                .padding(start = dimensionResource(id = R.dimen.settings_item_title_start))
        )
        // 右侧图标（显示）
        Icon(
            painter = painterResource(R.drawable.icon_into),
            contentDescription = null,
            tint = Color.Unspecified,
            modifier = Modifier
                .align(Alignment.CenterEnd)
                .padding(end = dimensionResource(R.dimen.settings_item_arrow_end))
                .size(dimensionResource(R.dimen.settings_item_arrow_size))
        )
    }
}

/**
 * The switch reflects a local copy of checked so that a tap shows at once, and the caller learns
 * the new value through onClickItem.
 */
@Composable
fun SettingsItemToggle(
    iconRes: Int,
    titleRes: Int,
    checked: Boolean,
    onClickItem: (Boolean) -> Unit
) {
    // Keyed on checked, so a later change to checked from the caller moves the switch too.
    val isChecked = remember(checked) { mutableStateOf(checked) }

    // A tap anywhere in the row flips the switch; SwitchHelper.Switch is given no click callback
    // here, so this row click is the only way the toggle changes.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(dimensionResource(R.dimen.settings_item_height))
            .clickableWithDelay {
                // Flip first, then report, so the caller gets the new value: with checked false, a
                // tap sets isChecked to true and calls onClickItem(true).
                isChecked.value = !isChecked.value
                // The local value keeps the flip even if the caller ignores it; it is reset from
                // checked only when the checked argument passed in changes.
                onClickItem(isChecked.value)
            },
    ) {
        // 左侧图标（显示）
        Icon(
            painter = painterResource(iconRes),
            contentDescription = null,
            tint = Color.Unspecified,
            modifier = Modifier
                .align(Alignment.CenterStart)
                .padding(start = dimensionResource(R.dimen.settings_item_icon_start))
                .size(dimensionResource(R.dimen.settings_item_icon_size))
        )
        // 标题（显示）
        Text(
            text = stringResource(id = titleRes),
            style = SettingsItemDefaults.AppTypography.labelLarge,
            modifier = Modifier
                .align(Alignment.CenterStart)
                .padding(start = dimensionResource(id = R.dimen.settings_item_title_start))
        )
        // Switch（显示）
        SwitchHelper.Switch(
            checked = isChecked.value,
            modifier = Modifier
                .align(Alignment.CenterEnd)
                .padding(end = dimensionResource(R.dimen.settings_item_arrow_end)),
            width = dimensionResource(R.dimen.settings_item_switch_width),
            height = dimensionResource(R.dimen.settings_item_switch_height),
            checkedThumbColor = SettingsItemDefaults.AppColors.white,
            uncheckedThumbColor = SettingsItemDefaults.AppColors.onSurface,
            uncheckedTrackColor = SettingsItemDefaults.AppColors.pageBackground,
            checkedTrackColor = SettingsItemDefaults.AppColors.success,
            strokeWidth = dimensionResource(R.dimen.settings_item_switch_stroke_width),
        )
    }
}

/**
 * The trailing swatch shows the mode's resId in a form that depends on type; the whole row takes
 * the tap and the callback carries no value.
 */
@Composable
fun SettingsItemImage(
    iconRes: Int,
    titleRes: Int,
    type: ColorMode,
    onClickItem: () -> Unit
) {
    // Because the when below is used as a statement, a ColorMode that none of its branches names
    // draws no trailing element, and the row shows only the icon and title.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(dimensionResource(R.dimen.settings_item_height))
            .clickableWithDelay { onClickItem() },
    ) {
        // 左侧图标（显示）
        Icon(
            painter = painterResource(iconRes),
            contentDescription = null,
            tint = Color.Unspecified,
            modifier = Modifier
                .align(Alignment.CenterStart)
                .padding(start = dimensionResource(R.dimen.settings_item_icon_start))
                .size(dimensionResource(R.dimen.settings_item_icon_size))
        )
        // 标题（显示）
        Text(
            text = stringResource(id = titleRes),
            style = SettingsItemDefaults.AppTypography.labelLarge,
            modifier = Modifier
                .align(Alignment.CenterStart)
                .padding(start = dimensionResource(R.dimen.settings_item_title_start))
        )
        // 右侧高亮区域颜色/图片
        when (type) {
            // For these modes resId must name a bitmap drawable, because
            // ImageBitmap.imageResource decodes it as a bitmap rather than reading it as a color.
            ColorMode.MOSAIC_BLUE, ColorMode.MOSAIC_GREY -> {
                // Padding comes before size, so the circle keeps its full diameter and sits inset
                // from the end edge. Clip comes before border, so the bitmap is cut to a circle
                // and the ring is drawn on top of its edge.
                Image(
                    bitmap = ImageBitmap.imageResource(type.resId),
                    contentDescription = null,
                    modifier = Modifier
                        .align(Alignment.CenterEnd)
                        .padding(end = dimensionResource(R.dimen.settings_item_arrow_end))
                        .size(dimensionResource(R.dimen.settings_item_image_border_size))
                        .clip(CircleShape)
                        .border(
                            width = dimensionResource(R.dimen.color_settings_item_high_light_area_border),
                            color = SettingsItemDefaults.AppColors.surface,
                            shape = CircleShape
                        )
                )
            }

            // For these modes resId is read as a color resource, not a drawable, and is
            // resolved through the app context with a null theme.
            ColorMode.COLOR_BLUR, ColorMode.COLOR_GREY -> {
                // A color resource of 0 means no color: fully transparent
                val pointColor =
                    if (type.resId == 0) Color.Transparent else Color(
                        AppContext.appContext.resources.getColor(type.resId, null)
                    )
                // A Spacer has no content of its own, so the circular background fills the whole
                // dot with pointColor. With resId 0 the fill is transparent and only the
                // surface-colored ring is visible.
                Spacer(
                    modifier = Modifier
                        .align(Alignment.CenterEnd)
                        .padding(end = dimensionResource(R.dimen.settings_item_arrow_end))
                        .size(dimensionResource(R.dimen.settings_item_image_border_size))
                        .clip(CircleShape)
                        .background(
                            color = pointColor,
                            shape = CircleShape
                        )
                        .border(
                            width = dimensionResource(R.dimen.color_settings_item_high_light_area_border),
                            color = SettingsItemDefaults.AppColors.surface,
                            shape = CircleShape
                        )
                )
            }
        }
    }
}
