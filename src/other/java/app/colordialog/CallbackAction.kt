/*
 * Wraps a no-argument action as a one-argument callback that ignores its argument.
 */
package app.colordialog

internal inline fun <T> CallbackAction(crossinline action: () -> Unit): (T) -> Unit = {
    action()
}
