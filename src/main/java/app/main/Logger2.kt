package app.main

/**
 * A screen the app navigates to by its route.
 */
open class Logger2(val route: String)

/** The colouring screen. */
object RestoreIntent : Logger2("color")

/** The page of a finished picture. */
object CompletedState : Logger2("completed")
