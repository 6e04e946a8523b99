/*
 * Maps any Number to Int, so 5L gives 5; null throws.
 */
package app.colors

object ToIntMapper : Function1<Any?, Int> {
    override fun invoke(value: Any?): Int = (value as Number).toInt()
}
