package app.main

/**
 * A screen the app navigates to by its route.
 */
open class Page(val route: String)

/** The colouring screen. */
object ColoringPage : Page("color")

/** The page of a finished picture. */
object CompletedPage : Page("completed")
