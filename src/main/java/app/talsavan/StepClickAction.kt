package app.talsavan

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState

import app.coloring.ColorDetailViewModel
import app.coloring.QuitPaintCoroutine

import app.compose.NavigationHelper

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Each public constructor fixes the types of target and callback, and invoke casts them by next
 * alone, so next must match the constructor used.
 */
class StepClickAction private constructor(
    // MutableIntState for the steps, ColorDetailViewModel for the progress check
    private val target: Any,
    // (Int) -> Unit for the steps, NavigationHelper for the progress check
    private val callback: Any,
    private val isLoading: MutableState<Boolean>,
    private val eventScope: CoroutineScope,
    private val next: Int,
) : () -> Unit {

    /**
     * Progress check: sets [isLoading] once the progress gap reaches 5, else launches [QuitPaintCoroutine]
     */
    constructor(
        viewModel: ColorDetailViewModel,
        isLoading: MutableState<Boolean>,
        eventScope: CoroutineScope,
        navigation: NavigationHelper
    ) : this(
        target = viewModel,
        callback = navigation,
        isLoading = isLoading,
        eventScope = eventScope,
        next = 5
    )

    /**
     * Step `nextStep + 1`: stores it and reports it after a delay
     */
    constructor(
        eventScope: CoroutineScope,
        step: MutableIntState,
        goNext: (Int) -> Unit,
        isLoading: MutableState<Boolean>,
        nextStep: Int
    ) : this(
        target = step,
        callback = goNext,
        isLoading = isLoading,
        eventScope = eventScope,
        next = nextStep
    )

    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        when (next) {
            // The step value is stored at once; the callback gets the same number only after the
            // 500 ms delay.
            0 -> {
                (target as MutableIntState).intValue = 1
                val send = callback as (Int) -> Unit
                eventScope.launch { delayThenEmitOne(isLoading, send) }
            }

            1 -> {
                (target as MutableIntState).intValue = 2
                val send = callback as (Int) -> Unit
                eventScope.launch { delayThenEmitTwo(isLoading, send) }
            }

            2 -> {
                (target as MutableIntState).intValue = 3
                val send = callback as (Int) -> Unit
                eventScope.launch { delayThenEmitThree(isLoading, send) }
            }

            3 -> {
                (target as MutableIntState).intValue = 4
                val send = callback as (Int) -> Unit
                eventScope.launch { delayThenEmitFour(isLoading, send) }
            }

            4 -> {
                (target as MutableIntState).intValue = 5
                val send = callback as (Int) -> Unit
                eventScope.launch { delayThenEmitFive(isLoading, send) }
            }

            else -> {
                val viewModel = target as ColorDetailViewModel
                // Example: progress 12 and enterProgress 7 give a gap of 5, so only isLoading is
                // set.
                if (viewModel.uiStateFlow.value.progress - viewModel.enterProgress >= 5) {
                    isLoading.value = true
                } else {
                    // QuitPaintCoroutine itself is the launch block, so it runs inside eventScope.
                    eventScope.launch(block = QuitPaintCoroutine(viewModel, callback as NavigationHelper))
                }
            }
        }
    }
}
