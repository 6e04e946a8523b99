/*
 * Re-exposes AppColors and AppTypography, with LoadingColor fixed to the surface colour.
 */
package app.theme

/**
 * The app's colours and text styles as the screens reach them.
 */
internal object SettingsItemDefaults {
    val AppColors = app.theme.AppColors
    val AppTypography = app.theme.AppTypography
    val LoadingColor = app.theme.AppColors.surface
}
