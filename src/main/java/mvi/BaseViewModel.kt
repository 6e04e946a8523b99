/*
 * Keeps the screen state in a StateFlow and one-off effects in a buffered channel read as a flow.
 * Each effect goes to one collector only.
 */
package mvi

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.receiveAsFlow

/**
 * A view model that publishes one state at a time, starting from [initialState].
 */
abstract class BaseViewModel<S : UiState, I : UiIntent> : ViewModel() {
    /**
     * Lazy, so a subclass's initialState runs after the subclass's own fields are set, not during
     * this constructor.
     */
    @Suppress("UNCHECKED_CAST")
    private val state by lazy { MutableStateFlow(initialState() as S) }

    val uiStateFlow: StateFlow<S>
        get() = state

    abstract fun initialState(): UiState

    fun setState(newState: S) {
        state.value = newState
    }

    /** Replaces the state with what [reducer] makes of it. */
    @Suppress("UNCHECKED_CAST")
    fun updateState(reducer: (S) -> Any?) {
        // The cast is unchecked, so a wrong type from the reducer fails only where the state is
        // read.
        state.value = reducer(state.value) as S
    }

    private val effects = Channel<Any>(Channel.BUFFERED)

    /** One-off effects (a load's outcome and the like), each read once, kept until read. */
    val events: Flow<Any> = effects.receiveAsFlow()

    fun sendEffect(effect: Any) {
        // trySend fails once the 64-slot buffer is full, and the effect is then dropped silently.
        effects.trySend(effect)
    }
}
