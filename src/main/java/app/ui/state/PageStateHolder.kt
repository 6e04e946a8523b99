package app.ui.state

import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.Saver
import androidx.compose.runtime.saveable.rememberSaveable

//用于管理 StatePage 的加载状态
class PageStateHolder(initial: Item = Item.Loading) {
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
        val SAVER = Saver<PageStateHolder, Item>(
            save = { it.state.value },
            restore = { PageStateHolder(it) }
        )

        /** A holder that starts at Loading and is kept across recreation. */
        @Composable
        fun rememberState(): PageStateHolder = rememberSaveable(saver = SAVER) { PageStateHolder() }
    }
}

/** [PageStateHolder.rememberState] for a page that is told apart by [key]. */
@Composable
fun rememberPageState(key: String?): PageStateHolder = rememberSaveable(key, saver = PageStateHolder.SAVER) { PageStateHolder() }
