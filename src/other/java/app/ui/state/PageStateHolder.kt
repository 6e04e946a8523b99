package app.ui.state

import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.Saver

import app.compose.ComposableLambdas
import app.ui.effects.NavigationLambda

//用于管理 StatePage 的加载状态
class PageStateHolder(initial: Item) {
    val state = mutableStateOf(initial)

    /**
     * Success is the only state with a setter here.
     */
    fun setSuccess() {
        state.value = Item.Success
    }

    companion object {
        /**
         * Saver lets rememberSaveable keep the holder across recreation.
         */
        val SAVER = Saver<PageStateHolder, Any>(
            save = ComposableLambdas.saveState,
            restore = NavigationLambda.restoreState
        )
    }
}
