/*
 * Sets navigation options that pop back to the graph's start destination while saving its state,
 * reuse a matching top entry, and restore saved state.
 */
package app.ui.click

import androidx.navigation.NavController
import androidx.navigation.NavGraph.Companion.findStartDestination
import androidx.navigation.NavOptionsBuilder

class NavigateToStartOptions(private val controller: NavController): (NavOptionsBuilder) -> Unit {
        override fun invoke(p1: NavOptionsBuilder) {
            p1.apply {
                // The start destination is looked up again from the controller's graph on each
                // call.
                popUpTo(controller.graph.findStartDestination().id) {
                    saveState = true
                }
                launchSingleTop = true
                restoreState = true
            }
        }
    }
