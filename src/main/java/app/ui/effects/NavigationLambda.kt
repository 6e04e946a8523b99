/*
 * Packs navigation-option builders, colouring-screen state reducers and a save-or-share analytics
 * hook into one function class, with the integer id choosing the behaviour. Callers pass a shared
 * companion instance as a one-argument lambda. Invoke casts the argument to the type that id
 * expects and hands it to a private overload. Navigation ids change the builder they receive and
 * return Unit, state ids return a changed copy of the given ColorUiState, and save-or-share ids
 * only touch preferences and analytics.
 */
package app.ui.effects

import androidx.navigation.NavOptionsBuilder
import androidx.navigation.PopUpToBuilder
import app.analytics.AnalyticsFacade
import app.coloring.ColorDataKey
import app.coloring.ColorUiState
import app.coloring.LoadState
import app.coloring.hintCount
import stats.ActiveTimeStore
import kotlin.jvm.internal.Lambda

// Several small lambdas share this class; [id] selects which one runs.
class NavigationLambda(private val id: Int) : Lambda<Any?>(1), (Any?) -> Any? {
    /**
     * Each id expects one argument type; a mismatched argument throws ClassCastException. Ids 1 to 6
     * are navigation options, 7 to 15 reduce the colouring screen's state, 19 and 20 tell of a save or
     * share.
     */
    override fun invoke(p1: Any?): Any? {
        return when (id) {
            1, 3 -> {
                // The cast makes this call resolve to the private PopUpToBuilder overload rather
                // than back to this method, because Kotlin picks the more specific signature.
                this(p1 as PopUpToBuilder)
                Unit
            }

            2, 4, 5, 6 -> {
                this(p1 as NavOptionsBuilder)
                Unit
            }

            19, 20 -> {
                saveOrShare(p1 as Boolean)
                Unit
            }

            else -> updateState(p1 as ColorUiState)
        }
    }

    /**
     * Ids 2 and 4 also clear the back stack up to and including the named route, so id 2 leaves no
     * earlier "color" entry under the new destination; ids 5 and 6 only avoid stacking a duplicate
     * top entry.
     */
    private operator fun invoke(options: NavOptionsBuilder) {
        when (id) {
            2 -> {
                options.launchSingleTop = true
                options.popUpTo("color") {
                    inclusive = true
                }
            }

            4 -> {
                options.launchSingleTop = true
                options.popUpTo("completed") {
                    inclusive = true
                }
            }

            else -> options.launchSingleTop = true
        }
    }

    private operator fun invoke(builder: PopUpToBuilder) {
        builder.inclusive = true
    }

    /**
     * Fires day1_share_1pic at most once per stored flag: the preference defaults to true and is
     * set false before tracking, and a failed save or share, or a session without day-1 tracking,
     * leaves it unchanged.
     */
    private fun saveOrShare(succeeded: Boolean) {
        if (succeeded && ActiveTimeStore.day1Tracking) {
            val preferences = ColorDataKey.instance
            val firstSaveOrShare = preferences.getBoolean("first_save_or_share", true)
            if (firstSaveOrShare) {
                preferences.putBoolean("first_save_or_share", false)
                AnalyticsFacade.trackSimpleEvent("day1_share_1pic")
            }
        }
    }

    /**
     * Ids 7, 8, 12 and 15 all refresh the hint count the same way.
     */
    private fun updateState(state: ColorUiState): ColorUiState {
        // Each branch uses copy, so unnamed fields keep their values; id 9 turns a Loading state
        // into Error with tipsNum and showGift unchanged.
        return when (id) {
            7, 12 -> state.copy(
                tipsNum = hintCount()
            )

            8 -> state.copy(
                tipsNum = hintCount()
            )

            9 -> state.copy(
                colorState = LoadState.Error
            )

            10 -> state.copy(
                colorState = LoadState.Loading
            )

            11 -> state.copy(
                colorState = LoadState.LoadingTimeout
            )

            13 -> state.copy(
                colorState = LoadState.Finished
            )

            14 -> state.copy(
                showGift = false
            )

            else -> state.copy(
                tipsNum = hintCount()
            )
        }
    }

    /**
     * One instance per id; an instance holds only its id, so every caller can reuse the same one.
     */
    companion object {
        val popUpToInclusive = NavigationLambda(1)
        val colorNavigation = NavigationLambda(2)
        val popUpInclusive = NavigationLambda(3)
        val completedNavigation = NavigationLambda(4)
        val singleTopNavigation = NavigationLambda(5)
        val navigateSingleTop = NavigationLambda(6)

        val resetState = NavigationLambda(7)
        val resetStateCopy = NavigationLambda(8)
        val errorState = NavigationLambda(9)
        val loadingState = NavigationLambda(10)
        val loadingTimeoutState = NavigationLambda(11)
        val clearStateDefault = NavigationLambda(12)
        val finishedState = NavigationLambda(13)
        val clearDialogState = NavigationLambda(14)
        val defaultState = NavigationLambda(15)

        val saveShareFlagFirst = NavigationLambda(19)
        val saveShareFlag = NavigationLambda(20)
    }
}
