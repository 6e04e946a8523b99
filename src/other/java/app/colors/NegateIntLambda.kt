/*
 * Truncates a number to Int, then negates it, so 3.7 becomes -3.
 */
package app.colors

object NegateIntLambda : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any {
        return -(p1 as Number).toInt()
    }
}
