/*
 * Shared event instances that carry no data; a receiver tells them apart by identity.
 */
package app.coloring

/** A one-off event of the colouring screen, sent by its view model. */
open class ColorScreenEvent

/** The colouring screen's events that carry nothing. */
object ColorScreenActions {
    /**
     * ColorScreenEvent has no equals of its own, so each instance is equal only to itself.
     */
    val ENTER = ColorScreenEvent()
    val RESTART = ColorScreenEvent()
    val TOGGLE = ColorScreenEvent()
    val STRENGTHEN = ColorScreenEvent()
    val FINISH = ColorScreenEvent()
}
