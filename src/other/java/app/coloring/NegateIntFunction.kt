/*
 * Negates a Number after truncating it to Int; for example, 3.7 gives -3.
 */
package app.coloring

object NegateIntFunction : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        val value = p1 as Number
        val negated = -value.toInt()
        return negated
    }
}
