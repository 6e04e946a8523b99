package app.colormode

import com.melnelia.colorwinter.R

/**
 * How the unpainted areas of a picture are highlighted: two mosaic images ([resId] a drawable) and
 * two flat colours ([resId] a colour). Stored as `winter_shadow_area_type` 1 to 4, in this order.
 */
enum class ColorMode(val resId: Int) {
    MOSAIC_BLUE(R.drawable.img_mosaic_blue),
    MOSAIC_GREY(R.drawable.img_mosaic_grey),
    COLOR_BLUR(R.color.color_blur),
    COLOR_GREY(R.color.color_grey),
}
