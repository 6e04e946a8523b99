/*
 * A no-argument function that always returns Unit.
 */
package app.library

object UnitLambda : Function0<Any?> {
    override fun invoke(): Any? = Unit
}
