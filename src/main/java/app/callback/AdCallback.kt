/*
 * A callback base with an empty onResult; subclasses override it.
 */
package app.callback

/**
 * Told when a rewarded ad has been watched and closed.
 */
open class AdCallback {
    open fun onResult() {}
}
