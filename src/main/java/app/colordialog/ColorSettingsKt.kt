/*
 * Shows a fixed-size settings card with two switch rows and a row of four swatches for choosing
 * the highlighted-area mode. ColorSettings collects the view model's settings flow and passes each
 * field down as a value, together with a view model method reference as the callback. Children
 * never write settings directly; they report each change through their callback, and the shown
 * values come back through the flow. ColorSettingsItemToggle also keeps a local copy of its flag,
 * so the switch moves before the flow reports back. ColorSettingsHighlightedAreas borders only the
 * swatch whose mode equals the selected one.
 */
package app.colordialog

import androidx.compose.ui.unit.sp
import androidx.annotation.StringRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.imageResource
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import app.colormode.ColorMode
import app.colors.SwitchHelper
import app.settings.switches.ColorSettingsViewModel
import app.theme.AppColors
import app.theme.AppTypography
import app.ui.click.clickableWithDelay
import display.resolveColor
import com.melnelia.colorwinter.R

/**
 * The view model defaults to the instance from viewModel(), which is scoped to the nearest
 * ViewModelStoreOwner, so callers can pass their own for previews or tests.
 */
@Composable
fun ColorSettings(
    modifier: Modifier = Modifier,
    settingsViewModel: ColorSettingsViewModel = viewModel(),
) {
    // Collection pauses while the lifecycle is below STARTED, which is the default minimum state.
    // Reading state.value inside the Column recomposes every row whenever any one setting changes.
    val state = settingsViewModel.settingsFlow.collectAsStateWithLifecycle()
    // The shadow and the background use the same rounded shape and radius, so the shadow's outline
    // matches the filled card. Because shadow comes first, it is drawn beneath the fill. The card
    // has a fixed width and height, so the rows below must fit inside it.
    Column(
        modifier = modifier
            .shadow(
                elevation = dimensionResource(id = R.dimen.color_settings_bg_elevation),
                shape = RoundedCornerShape(dimensionResource(id = R.dimen.color_settings_bg_round))
            )
            .background(
                color = AppColors.onPrimary,
                shape = RoundedCornerShape(dimensionResource(id = R.dimen.color_settings_bg_round))
            )
            .size(
                width = dimensionResource(id = R.dimen.color_settings_bg_width),
                height = dimensionResource(id = R.dimen.color_settings_bg_height)
            ),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(
            text = stringResource(R.string.settings),
            modifier = Modifier.padding(
                top = dimensionResource(id = R.dimen.color_settings_title_top),
                bottom = dimensionResource(id = R.dimen.color_settings_title_bottom),
            ),
            style = AppTypography.title
        )

        // Each toggle gets the current flag plus the view model method that stores it; the
        // callback receives the new Boolean value.
        ColorSettingsItemToggle(
            checked = state.value.fillAnimation,
            onToggle = settingsViewModel::changeFillAnimation,
            R.string.settings_fill_animation,
        )

        ColorSettingsItemToggle(
            checked = state.value.autoSelectColor,
            onToggle = settingsViewModel::changeAutoSelectedColor,
            R.string.settings_auto_select_color,
        )

        // The current ColorMode decides which swatch is bordered, and a tap sends the tapped mode
        // to changeColorMode.
        ColorSettingsHighlightedAreas(
            selected = state.value.colorMode,
            onSelect = settingsViewModel::changeColorMode,
        )
    }
}


/**
 * The whole row is the click target, not only the switch. SwitchHelper.Switch is given no click
 * handler here, so every change goes through the Box's clickable.
 */
@Composable
fun ColorSettingsItemToggle(
    checked: Boolean,
    onToggle: (Boolean) -> Unit,
    @StringRes title: Int,
) {
    // The switch keeps its own state, seeded from checked again whenever checked changes.
    val state = remember(checked) { mutableStateOf(checked) }
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(dimensionResource(id = R.dimen.color_settings_item_height))
            .clickable {
                // The local value flips first, and that new value is what gets reported. For
                // example, checked false gives state true, then onToggle(true). The switch redraws
                // at once, without waiting for the flow to deliver the update.
                state.value = !state.value
                onToggle(state.value)
            }) {
        // The Dp value of the dp_14 dimension is reused as an sp value, so a 14dp resource yields
        // 14sp text. This size then scales with the user's font-scale setting.
        Text(
            text = stringResource(id = title),
            modifier = Modifier
                .align(Alignment.CenterStart)
                .padding(
                    start = dimensionResource(
                        id = R.dimen.color_settings_item_title_start
                    )
                ),
            style = AppTypography.title.copy(
                fontSize = dimensionResource(id = com.melnelia.framework.R.dimen.dp_14).value.sp
            ),
        )

        // The switch is driven by the local state. Only the track color differs between on and
        // off, since both thumb colors are white.
        SwitchHelper.Switch(
            checked = state.value,
            modifier = Modifier
                .align(Alignment.CenterEnd)
                .padding(
                    end = dimensionResource(id = R.dimen.color_settings_item_switch_end)
                ),
            width = dimensionResource(id = R.dimen.color_settings_item_switch_width),
            height = dimensionResource(id = R.dimen.color_settings_item_switch_height),
            checkedTrackColor = AppColors.surface,
            uncheckedTrackColor = AppColors.disabled,
            checkedThumbColor = AppColors.white,
            uncheckedThumbColor = AppColors.white,
            strokeWidth = dimensionResource(id = R.dimen.color_settings_item_switch_stroke_width),
        )
    }
}

/**
 * Four swatches are drawn in a fixed order: MOSAIC_BLUE, MOSAIC_GREY, COLOR_BLUR, COLOR_GREY. The
 * two mosaic modes use their resId as an image resource. The two color modes pass their resId to
 * resolveColor and fill a circle with the result.
 */
@Composable
fun ColorSettingsHighlightedAreas(
    selected: ColorMode,
    onSelect: (ColorMode) -> Unit,
) {
    // The row below uses wrapContentWidth, so this column's CenterHorizontally alignment is what
    // centers the swatches under the full-width header.
    Column(
        modifier = Modifier.fillMaxWidth(),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The header reuses the toggle rows' height and start padding, so its title lines up with
        // the titles above.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(dimensionResource(id = R.dimen.color_settings_item_height))
        ) {
            Text(
                text = stringResource(R.string.settings_highlighted_areas),
                modifier = Modifier
                    .align(Alignment.CenterStart)
                    .padding(
                        start = dimensionResource(
                            id = R.dimen.color_settings_item_title_start
                        )
                    ),
                style = AppTypography.title.copy(
                    fontSize = dimensionResource(id = com.melnelia.framework.R.dimen.dp_14).value.sp
                ),
            )
        }
        // The top padding reuses the card title's bottom dimension, separating the swatches from
        // the header.
        Row(
            modifier = Modifier
                .wrapContentWidth()
                .padding(top = dimensionResource(id = R.dimen.color_settings_title_bottom)),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // The border always has the same width, and only its color changes:
            // AppColors.background when this mode is selected, transparent otherwise. The image is
            // clipped to a circle first, so the bitmap and the circular border share one outline.
            Image(
                bitmap = ImageBitmap.imageResource(ColorMode.MOSAIC_BLUE.resId),
                contentDescription = null,
                modifier = Modifier
                    .size(dimensionResource(R.dimen.color_settings_item_high_light_area_size))
                    .clip(CircleShape)
                    .border(
                        dimensionResource(R.dimen.color_settings_item_high_light_area_border),
                        if (selected == ColorMode.MOSAIC_BLUE) AppColors.background else AppColors.transparent,
                        CircleShape
                    )
                    .clickableWithDelay(
                        onClick = { onSelect(ColorMode.MOSAIC_BLUE) }
                    )
            )
            // One margin spacer sits between each pair of swatches, which makes three gaps for
            // four swatches.
            Spacer(
                modifier = Modifier.width(
                    dimensionResource(R.dimen.color_settings_item_high_light_area_margin)
                )
            )

            Image(
                bitmap = ImageBitmap.imageResource(ColorMode.MOSAIC_GREY.resId),
                contentDescription = null,
                modifier = Modifier
                    .size(dimensionResource(R.dimen.color_settings_item_high_light_area_size))
                    .clip(CircleShape)
                    .border(
                        dimensionResource(R.dimen.color_settings_item_high_light_area_border),
                        if (selected == ColorMode.MOSAIC_GREY) AppColors.background else AppColors.transparent,
                        CircleShape
                    )
                    .clickableWithDelay(
                        onClick = { onSelect(ColorMode.MOSAIC_GREY) }
                    )
            )
            // This margin separates the image swatches from the solid-color swatches that follow.
            Spacer(
                modifier = Modifier.width(
                    dimensionResource(R.dimen.color_settings_item_high_light_area_margin)
                )
            )

            // A Spacer serves as a solid swatch: it has no content, just the circle-clipped
            // background from resolveColor, plus the same selection border and delayed click as
            // the image swatches.
            Spacer(
                modifier = Modifier
                    .size(dimensionResource(R.dimen.color_settings_item_high_light_area_size))
                    .clip(CircleShape)
                    .background(Color(resolveColor(ColorMode.COLOR_BLUR.resId)))
                    .border(
                        dimensionResource(R.dimen.color_settings_item_high_light_area_border),
                        if (selected == ColorMode.COLOR_BLUR) AppColors.background else AppColors.transparent,
                        CircleShape
                    )
                    .clickableWithDelay(
                        onClick = { onSelect(ColorMode.COLOR_BLUR) }
                    )
            )

            // This is the last gap; no spacer follows the final swatch.
            Spacer(
                modifier = Modifier.width(
                    dimensionResource(R.dimen.color_settings_item_high_light_area_margin)
                )
            )

            // Same construction as the COLOR_BLUR swatch, but compared against and reporting
            // COLOR_GREY.
            Spacer(
                modifier = Modifier
                    .size(dimensionResource(R.dimen.color_settings_item_high_light_area_size))
                    .clip(CircleShape)
                    .background(Color(resolveColor(ColorMode.COLOR_GREY.resId)))
                    .border(
                        dimensionResource(R.dimen.color_settings_item_high_light_area_border),
                        if (selected == ColorMode.COLOR_GREY) AppColors.background else AppColors.transparent,
                        CircleShape
                    )
                    .clickableWithDelay(
                        onClick = { onSelect(ColorMode.COLOR_GREY) }
                    )
            )
        }
    }
}
