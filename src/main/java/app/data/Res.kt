/*
 * Success carries the data. Error is typed Nothing, so it fits any Res<T>.
 */
package app.data

sealed class Res<out T> {
    data class Success<T>(val data: T) : Res<T>()

    data class Error(val throwable: Throwable) : Res<Nothing>()
}
