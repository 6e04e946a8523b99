package app.coloring

/** A one-off event of the colouring screen, sent by its view model. */
open class ColorSettingsToggleHandler

/** The colouring screen's events that carry nothing. */
object ColorScreenActions {
    val ENTER = ColorSettingsToggleHandler()
    val RESTART = ColorSettingsToggleHandler()
    val TOGGLE = ColorSettingsToggleHandler()
    val STRENGTHEN = ColorSettingsToggleHandler()
    val FINISH = ColorSettingsToggleHandler()
}
