/*
 * Function object that always returns the column count 2.
 */
package app.colordetail

object ReplayColumnCount : () -> Int {
    override fun invoke(): Int = 2
}
