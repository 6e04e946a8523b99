package app.ui.effects

import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.animation.core.tween
import androidx.navigation.NavOptionsBuilder
import androidx.navigation.PopUpToBuilder
import app.analytics.AnalyticsFacade
import app.coloring.ColorDataKey
import app.coloring.ColoringUiState
import app.coloring.LoadState
import app.ui.click.IndexedLambda
import app.ui.state.Item
import app.ui.state.PageStateHolder
import com.android.billingclient.api.rtyo4_2
import completed.PanelUiState
import geometry.PixelSize
import session.ActiveTimeStore
import transitions.DurationUtils
import kotlin.jvm.internal.Lambda

// Several small lambdas share this class; [id] selects which one runs.
class NavigationLambda(private val id: Int) : Lambda<Any?>(1), (Any?) -> Any? {
    /**
     * Each id expects one argument type; a mismatched argument throws ClassCastException.
     */
    override fun invoke(p1: Any?): Any? {
        return when (id) {
            0 -> p1 as EffectValue?

            1, 3 -> {
                // Calls the private invoke overloads below, not this method.
                this(p1 as PopUpToBuilder)
                Unit
            }

            2, 4, 5, 6 -> {
                this(p1 as NavOptionsBuilder)
                Unit
            }

            in 7..15 -> updateState(p1 as ColoringUiState)
            16, 17, 18 -> copyUiState(p1 as PanelUiState)
            19, 20 -> {
                saveOrShare(p1 as Boolean)
                Unit
            }

            21 -> {
                val values = p1 as List<Int>
                // Needs at least two elements; a shorter list throws IndexOutOfBoundsException.
                PixelSize(values[0], values[1])
            }

            22 -> (p1 as Number).toFloat()
            23 -> {
                val item = p1 as Item
                PageStateHolder(item = item)
            }

            // Both slides last 500 ms.
            24 -> slideInHorizontally(
                initialOffsetX = IndexedLambda.CASE_5,
                animationSpec = tween(durationMillis = 500)
            )

            27 -> slideOutHorizontally(
                targetOffsetX = IndexedLambda.CASE_6,
                animationSpec = tween(durationMillis = 500)
            )

            // 25 and any id outside the listed ones, such as 29, mean no exit transition; 26 and
            // 28 mean no enter transition.
            25 -> DurationUtils.noExitTransition()
            26, 28 -> DurationUtils.noEnterTransition()
            else -> DurationUtils.noExitTransition()
        }
    }

    /**
     * Only 16 and 17 reach the first two branches; 18 hides the panel.
     */
    private fun copyUiState(state: PanelUiState): PanelUiState {
        return when (id) {
            16 -> state.copy(isFullUi = false)
            17 -> state.copy(isFullUi = true)
            else -> state.copy(isVisible = false)
        }
    }

    /**
     * Ids 2 and 4 also pop back through the named route, removing that destination too; 5 and 6
     * only set single top.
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
     * Sends the event at most once per preference store: the flag reads true until the first
     * qualifying save or share clears it.
     */
    private fun saveOrShare(p1: Boolean) {
        if (p1 && ActiveTimeStore.active) {
            val preferences = ColorDataKey.preferences
            val firstSaveOrShare = preferences.getBoolean("first_save_or_share", true)
            if (firstSaveOrShare) {
                preferences.putBoolean("first_save_or_share", false)
                AnalyticsFacade.trackSimpleEvent("day1_share_1pic")
            }
        }
    }

    /**
     * Ids 7, 8, 12 and 15 all reset regionColors the same way.
     */
    private fun updateState(state: ColoringUiState): ColoringUiState {
        return when (id) {
            7, 12 -> state.copy(
                regionColors = rtyo4_2.dolfk()
            )

            8 -> state.copy(
                regionColors = rtyo4_2.dolfk()
            )

            9 -> state.copy(
                loadState = LoadState.Error
            )

            10 -> state.copy(
                loadState = LoadState.Loading
            )

            11 -> state.copy(
                loadState = LoadState.LoadingTimeout
            )

            13 -> state.copy(
                loadState = LoadState.Finished
            )

            14 -> state.copy(
                showDialog = false
            )

            else -> state.copy(
                regionColors = rtyo4_2.dolfk()
            )
        }
    }

    companion object {
        val identityLambda = NavigationLambda(0)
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

        val hideUi = NavigationLambda(16)
        val showUi = NavigationLambda(17)
        val defaultUi = NavigationLambda(18)

        val saveShareFlagFirst = NavigationLambda(19)
        val saveShareFlag = NavigationLambda(20)

        val listToSize = NavigationLambda(21)
        val toFloat = NavigationLambda(22)
        val wrapItem = NavigationLambda(23)

        /**
         * Declaration order does not follow ids: exits are 25, 27 and 29, enters 24, 26 and 28.
         */
        val enterSlideIn = NavigationLambda(24)
        val enterNone = NavigationLambda(26)
        val exitSlideOut = NavigationLambda(27)
        val exitNone = NavigationLambda(25)
        val enterNoneAlt = NavigationLambda(28)
        val exitNoneAlt = NavigationLambda(29)
    }
}
