/*
 * Derives one value from a single State, with the derivation picked by the index fixed at
 * construction. Each call reads state.value afresh, so the result follows whatever the State holds
 * at that moment. The casts require the State to hold the type each index expects; otherwise the
 * call throws a ClassCastException.
 */
package app.coloring

import androidx.compose.runtime.State
import app.library2.LibraryStateLoadMoreFail
import app.library2.LoadInitCached
import app.library2.LoadInitFail
import app.library2.LoadInitSuccess
import app.library2.LoadMoreStart
import app.library2.LoadMoreSuccess
import kotlin.jvm.internal.Lambda
import uistate.MainIdle
import uistate.MainLoadInitFail
import uistate.MainLoadInitSuccess
import uistate.MainLoading
import uistate.MainSplashCached
import uistate.MainState

class DerivedStateSelector(
    @JvmField val state: State<*>,
    @JvmField val index: Int
) : Lambda<Any?>(0), () -> Any? {

    /**
     * Any index outside 0 to 5 falls to the last branch. That branch is true only when the value
     * equals MainLoading. Index 1 casts to a nullable MainState, so a null value yields an empty
     * list there.
     */
    override fun invoke(): Any? = when (index) {

        // True while the color state is one of its first three values
        0 -> {
            // For example, ordinals 0, 1 and 2 give true, while ordinal 3 gives false.
            val ordinal = (state.value as ColorUiState).colorState.ordinal
            ordinal == 0 || ordinal == 1 || ordinal == 2
        }

        // Category list of the main screen
        1 -> when (state.value as MainState?) {
            is MainLoadInitSuccess -> (state.value as MainLoadInitSuccess).initBean.categoryList ?: emptyList<Any>()
            is MainLoadInitFail    -> (state.value as MainLoadInitFail).initBean?.categoryList ?: emptyList<Any>()
            is MainSplashCached    -> (state.value as MainSplashCached).initBean.categoryList ?: emptyList<Any>()
            else                   -> emptyList<Any>()
        }

        // Index 2 counts the elements of a List-valued state.
        2 -> (state.value as List<*>).size

        // Items of the library screen
        3 -> when (state.value) {
            is LoadInitSuccess          -> (state.value as LoadInitSuccess).dataList
            is LoadInitCached           -> (state.value as LoadInitCached).dataList
            is LoadInitFail             -> (state.value as LoadInitFail).dataList
            is LoadMoreStart            -> (state.value as LoadMoreStart).dataList
            is LoadMoreSuccess          -> (state.value as LoadMoreSuccess).dataList
            is LibraryStateLoadMoreFail -> (state.value as LibraryStateLoadMoreFail).dataList
            else                        -> emptyList<Any>()
        }

        // Initial loading: nothing to show yet
        4 -> when (state.value as MainState) {
            is MainIdle, is MainLoading -> true
            is MainLoadInitFail -> (state.value as MainLoadInitFail).initBean == null
            is MainLoadInitSuccess, is MainSplashCached -> false
        }

        // Init failed without any cached data
        5 -> state.value is MainLoadInitFail && (state.value as MainLoadInitFail).initBean == null

        else -> state.value == MainLoading
    }
}
