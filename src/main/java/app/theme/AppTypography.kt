/*
 * Defines the app's text styles: three bundled font families, plus named TextStyle values that
 * pair an AppColors colour with a size. Each size comes from a framework dimension resource passed
 * through DisplayInfo.toScaledDp and read as sp. The typography value is separate: it feeds the
 * Material theme in ColorWinterTheme and uses the platform default font with no colour. Every
 * value is computed once, when the object is first accessed, so the scaled sizes stay fixed from
 * then on.
 */
package app.theme

import androidx.compose.material3.Typography
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shadow
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import com.melnelia.colorwinter.R
import com.melnelia.framework.R as FrameworkR
import androidx.compose.ui.unit.sp
import display.DisplayInfo

internal object AppTypography {
    val rubikFamily = FontFamily(
        Font(R.font.rubik_regular, FontWeight.Normal),
        Font(R.font.rubik_medium, FontWeight.Medium),
        Font(R.font.rubik_bold, FontWeight.Bold)
    )
    val dinFamily = FontFamily(
        Font(R.font.din_regular, FontWeight.Normal),
        Font(R.font.din_medium, FontWeight.Medium),
        Font(R.font.din_bold, FontWeight.Bold)
    )
    /**
     * This is an alias, not a copy: calendar text shares dinFamily's three weights.
     */
    val calendarFont = dinFamily
    /**
     * Only a single Normal-weight font is registered here, so the Medium weight that display asks
     * for is matched against this one file.
     */
    private val displayFamily = FontFamily(
        Font(R.font.glowing_midnight, FontWeight.Normal)
    )

    val title = TextStyle(
        color = AppColors.textPrimary,
        fontSize = DisplayInfo.toScaledDp(FrameworkR.dimen.dp_19).sp,
        fontWeight = FontWeight.Medium,
        fontFamily = rubikFamily
    )

    val subtitle = TextStyle(
        color = AppColors.onPrimary,
        fontSize = DisplayInfo.toScaledDp(FrameworkR.dimen.dp_19).sp,
        fontWeight = FontWeight.Medium,
        fontFamily = rubikFamily
    )

    val body = TextStyle(
        color = AppColors.black,
        fontSize = DisplayInfo.toScaledDp(FrameworkR.dimen.dp_15).sp,
        fontWeight = FontWeight.Normal,
        fontFamily = rubikFamily
    )

    val bodySmall = TextStyle(
        color = AppColors.onPrimary,
        fontSize = DisplayInfo.toScaledDp(FrameworkR.dimen.dp_15).sp,
        fontWeight = FontWeight.Normal,
        fontFamily = rubikFamily
    )

    val labelLarge = TextStyle(
        color = AppColors.textPrimary,
        fontSize = DisplayInfo.toScaledDp(FrameworkR.dimen.dp_16).sp,
        fontWeight = FontWeight.Medium,
        fontFamily = rubikFamily
    )

    val labelMedium = TextStyle(
        color = AppColors.accent,
        fontSize = DisplayInfo.toScaledDp(FrameworkR.dimen.dp_12).sp,
        fontWeight = FontWeight.Medium,
        fontFamily = rubikFamily
    )

    val labelSmall = TextStyle(
        color = AppColors.outline,
        fontSize = DisplayInfo.toScaledDp(FrameworkR.dimen.dp_12).sp,
        fontWeight = FontWeight.Medium,
        fontFamily = rubikFamily
    )

    val titleMedium = TextStyle(
        color = AppColors.onPrimary,
        fontSize = DisplayInfo.toScaledDp(FrameworkR.dimen.dp_18).sp,
        fontWeight = FontWeight.Medium,
        fontFamily = rubikFamily
    )

    /**
     * Since titleMedium's colour is already onPrimary, this copy currently produces an identical
     * style.
     */
    val titleLarge: TextStyle = titleMedium.copy(color = AppColors.onPrimary)

    val display = TextStyle(
        color = AppColors.onPrimary,
        fontSize = DisplayInfo.toScaledDp(FrameworkR.dimen.dp_23).sp,
        fontWeight = FontWeight.Medium,
        fontFamily = displayFamily,
        shadow = Shadow(
            color = Color(0xFF0C3685),
            offset = Offset(0f, 3f),
            blurRadius = 3f
        )
    )

    /**
     * Only three Material slots are overridden, and every other slot keeps Material's default
     * style. No colour is set, so text drawn with these styles takes the surrounding content
     * colour.
     */
    val typography = Typography(
        bodyLarge = TextStyle(
            fontSize = DisplayInfo.toScaledDp(FrameworkR.dimen.dp_16).sp,
            fontWeight = FontWeight.Medium,
            fontFamily = FontFamily.Default
        ),
        titleLarge = TextStyle(
            fontSize = DisplayInfo.toScaledDp(FrameworkR.dimen.dp_22).sp,
            fontWeight = FontWeight.Medium,
            fontFamily = FontFamily.Default
        ),
        labelSmall = TextStyle(
            fontSize = DisplayInfo.toScaledDp(FrameworkR.dimen.dp_11).sp,
            fontWeight = FontWeight.Medium,
            fontFamily = FontFamily.Default
        )
    )
}
