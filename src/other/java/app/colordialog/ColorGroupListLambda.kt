/*
 * Holds a color group list, the selected group, a scroll state and a click callback, and renders
 * them through ColorGroupComponents.ColorGroupList whenever the object is invoked from
 * composition.
 */
package app.colordialog

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import colordata.ColorGroupInfo

/**
 * Composable 函数引用，内部委托给 ColorGroupComponents.ColorGroupList。
 */
class ColorGroupListLambda(
    private val colors: List<ColorGroupInfo>,
    private val selectedGroup: ColorGroupInfo?,
    private val state: LazyListState,
    private val onClickItem: (ColorGroupInfo) -> Unit,
    private val changed: Int
) {

    /**
     * The captured arguments are forwarded unchanged; the composition tracks what changed.
     */
    @Composable
    operator fun invoke() {
        // A null selectedGroup is passed on as null.
        ColorGroupComponents.ColorGroupList(
            colors,
            selectedGroup,
            state,
            onClickItem
        )
    }
}
