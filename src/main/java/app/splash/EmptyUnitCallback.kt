/*
 * Singleton no-op () -> Unit callback, reusable wherever a handler must be supplied.
 */
package app.splash

object EmptyUnitCallback : () -> Unit {
    override fun invoke() = Unit
}
