/*
 * Returns a new, empty HashMap on each call, typed as read-only.
 */
package events

object EventParams {
    @JvmStatic
    fun create(): Map<String, Any> = HashMap()
}
