package app.ui.state

/**
 * What a [StatePage] shows: its loading view, its error view, or its content (Success and Empty).
 */
enum class Item { Loading, Success, Error, Empty }
