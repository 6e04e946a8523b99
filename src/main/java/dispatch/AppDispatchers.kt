/*
 * Exposes the IO dispatcher as a static for background jobs.
 */
package dispatch

import kotlinx.coroutines.Dispatchers

object AppDispatchers {
    @JvmStatic
    val io = Dispatchers.IO
}
