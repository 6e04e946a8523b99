/*
 * Wraps lazy(), so the provider runs once, synchronized, on first access.
 */
package lazyinit

object LazyFactory {
    @JvmStatic
    fun <T> create(provider: () -> T): Lazy<T> = lazy(provider)
}
