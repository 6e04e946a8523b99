/*
 * Composable lambda that picks a component by mode: 0 calls showTipsAnim, 1 calls MyGalleryHead,
 * and any other value calls PremiumTopBar. Each receives content, the composer, and changed with
 * bit 0 set, passed through updateChangedFlags.
 */
package app.colordialog

import androidx.compose.runtime.Composer
import androidx.compose.runtime.RecomposeScopeImplKt
import app.dialog.MyGalleryHead
import premium.components.PremiumTopBar

/**
 * 可切换的 composable 函数包装。
 * 由 when 分支组成，invoke 时根据 mode 委托给不同的组件函数。
 */
class SwitchableComposableLambda(
    private val changed: Int,
    private val mode: Int,
    private val content: () -> Unit
) : Function2<Composer, Int, Unit> {

    override fun invoke(composer: Composer, flags: Int) {
        when (mode) {
            0 -> showTipsAnim(content, composer, RecomposeScopeImplKt.updateChangedFlags(changed or 1))
            1 -> MyGalleryHead(content, composer, RecomposeScopeImplKt.updateChangedFlags(changed or 1))
            else -> PremiumTopBar(content, composer, RecomposeScopeImplKt.updateChangedFlags(changed or 1))
        }
    }
}
