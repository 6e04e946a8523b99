package app.colordialog

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composer
import androidx.compose.runtime.RecomposeScopeImplKt
import app.colorgroup.ColorGroupInfo

/**
 * Composable 函数引用，内部委托给 ColorGroupComponents.ColorGroupList。
 */
class ColorGroupListLambda(
    private val colors: List<ColorGroupInfo>,
    private val selectedGroup: ColorGroupInfo?,
    private val state: LazyListState,
    private val onClickItem: (ColorGroupInfo) -> Unit,
    private val changed: Int
) : Function2<Composer, Int, Unit> {

    /**
     * The captured arguments are forwarded unchanged. The runtime's flags argument is unused, and
     * the recompose flags come from changed with its lowest bit forced on.
     */
    override fun invoke(composer: Composer, flags: Int) {
        ColorGroupComponents.ColorGroupList(
            colors,
            selectedGroup,
            state,
            onClickItem,
            composer,
            RecomposeScopeImplKt.updateChangedFlags(changed or 1)
        )
    }
}
