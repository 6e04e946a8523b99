/*
 * Converts any Number to an Int; other values fail the cast.
 */
package app.colors

object UnboxIntFunction : (Any?) -> Int {
    override fun invoke(p1: Any?): Int = (p1 as Number).toInt()
}
