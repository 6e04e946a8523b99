// updateChangedFlags is internal to the Compose runtime
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package premium.components

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import app.premium.PurchaseItemType
import kotlin.jvm.functions.Function1
import kotlin.jvm.functions.Function2

/** Restarts [PurchaseOptionItem] with the captured arguments when its scope is recomposed. */
internal class ReinvokeContent(
    private val selected: Boolean,
    private val itemType: PurchaseItemType,
    private val title: String,
    private val index: Int,
    private val modifier: Modifier,
    private val onSelect: Function1<Any?, Unit>,
    private val changed: Int,
    private val defaults: Int
) : Function2<Composer, Int, Unit> {
    /**
     * The incoming flags are ignored; the captured changed flags, with the lowest bit set by or 1,
     * go through updateChangedFlags before each restart.
     */
    override fun invoke(composer: Composer, flags: Int) {
        // Every captured argument is passed unchanged, defaults included, so parameters left at
        // their defaults resolve the same way on each restart.
        PurchaseOptionItem(
            selected,
            itemType,
            title,
            index,
            modifier,
            onSelect,
            composer, updateChangedFlags(changed or 1), defaults
        )
    }

}
