/*
 * A shared no-argument callback that does nothing and returns Unit.
 */
package app.coloring

object NoOpLambda : Function0<Unit> {
    override fun invoke() = Unit
}
