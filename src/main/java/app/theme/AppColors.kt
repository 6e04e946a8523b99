/*
 * Holds the app's fixed palette as Compose Color values and vertical Brush gradients. Of these,
 * only primary and secondary feed ColorWinterTheme's Material colour scheme. Many entries repeat
 * the same literal independently rather than referencing each other, so editing one leaves its
 * twins unchanged.
 */
package app.theme

import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color

internal object AppColors {

    val primary = Color(0xFF2A5BA3)
    val secondary = Color(0xFF75A4DF)
    val surface = Color(0xFFE74B4B)
    val background = Color(0xFFFB986E)
    val onPrimary = Color(0xFFFFFFFF)
    val black = Color(0xFF000000)
    val tertiary = Color(0xFF75A4DF)         // Same as secondary
    val transparent = Color(0x00000000)
    val scrim = Color(0x80000000)
    val overlay = Color(0x80FFFFFF)

    val textPrimary = Color(0xFF333333)
    val textSecondary = Color(0xFF666666)
    val title = Color(0xFF2A5BA3)            // Same as primary
    val accent = Color(0xFFE74B4B)           // Same as surface
    val outline = Color(0xFF666666)
    val surfaceVariant = Color(0xFFE74B4B)
    val cardBackground = Color(0xFFEBEBEB)
    val warningBackground = Color(0xFFFFCF15)
    val errorBackground = Color(0xFFCDDBBE)
    val white = Color(0xFFFFFFFF)
    val pageBackground = Color(0xFFFB986E)   // Same as background
    val onSurface = Color(0xFFFFFFFF)
    val success = Color(0xFF999999)
    val successBackground = Color(0xFF999999)
    val error = Color(0xFFDDDDDD)
    val errorStroke = Color(0xFFD1D1D1)
    val chipBackground = Color(0xFFEBEBEB)
    val highlight = Color(0xFFF2F8FF)
    val disabled = Color(0xFFDDDDDD)
    val hint = Color(0xFFCCCCCC)
    val divider = Color(0xFFDFF1FF)
    val link = Color(0xFF5BADFF)

    /**
     * This gradient is built from its own literals rather than from background and surface.
     * Retuning those two vals therefore does not move it, while buttonGradient and cardGradient
     * below do follow them.
     */
    val primaryGradient = Brush.verticalGradient(
        colors = listOf(
            Color(0xFFFB986E),       // background/pageBackground
            Color(0xFFE74B4B)        // surface
        )
    )

    /**
     * Both stops are the same translucent value, so the brush paints a flat tint, identical to
     * filling with scrim.
     */
    val scrimGradient = Brush.verticalGradient(
        colors = listOf(
            Color(0x80000000),
            Color(0x80000000)
        )
    )

    val onDark = Color(0xFFFFFFFF)
    val titleBackground = Color(0x4DFFFFFF)
    val dayText = Color(0xFF333333)
    val calendarText = Color(0xFF333333)
    val feedbackTab = Color(0xFFFFFFFF)
    val textTertiary = Color(0xFFFFFFFF)
    val buttonGradient = Brush.verticalGradient(colors = listOf(background, surface))
    val cardGradient = Brush.verticalGradient(colors = listOf(background, surface))
    /**
     * Both stops are transparent, so this brush draws nothing visible.
     */
    val transparentGradient = Brush.verticalGradient(colors = listOf(transparent, transparent))

    // The colouring screen's progress ring.
    val progressColor = Color(0xFF2A5BA3)
}
