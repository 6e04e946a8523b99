// updateChangedFlags is internal to the Compose runtime
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package premium.components

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import kotlin.jvm.functions.Function2

/** Restarts [PremiumEntry] with the captured value when its scope is recomposed. */
internal class IntPairContent(private val value: Int, private val changed: Int) :
    Function2<Composer, Int, Unit> {
    /**
     * The incoming flags are ignored. The captured flags get their lowest bit set, forcing
     * PremiumEntry to recompose rather than skip.
     */
    override fun invoke(composer: Composer, flags: Int) {
        PremiumEntry(value, composer, updateChangedFlags(changed or 1))
    }

}
