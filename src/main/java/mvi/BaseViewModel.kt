package mvi

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * A view model that publishes one state at a time, starting from [initialState].
 */
abstract class BaseViewModel<S : UiState, I : UiIntent> : ViewModel() {
    @Suppress("UNCHECKED_CAST")
    private val state by lazy { MutableStateFlow(initialState() as S) }

    val uiStateFlow: StateFlow<S>
        get() = state

    abstract fun initialState(): UiState

    fun setState(newState: S) {
        state.value = newState
    }
}
