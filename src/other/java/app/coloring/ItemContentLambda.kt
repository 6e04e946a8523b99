package app.coloring

import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerKt
import com.melnelia.colorwinter.model.DailyData
import app.compose.NavigationHelper
import ui.paging.DailyClickHandler
import app.daily.ui.DailyHead
import app.colordialog.ColorTipsAnim
import settings.components.ModifierMaterializer

// Kind 0: tips animation of the color screen; kind 1: head item of the daily grid.
class ItemContentLambda private constructor(
    val kind: Int,
    val payload: Any,
    val host: NavigationHelper,
) : ModifierMaterializer {

    /**
     * Only these two constructors can build instances, so kind always matches the payload type;
     * this one sets kind 1 with DailyData.
     */
    constructor(data: DailyData, host: NavigationHelper) : this(1, data, host)

    /**
     * Kind 0 stores the view model, which is later handed to the tips callback.
     */
    constructor(host: NavigationHelper, viewModel: ColorDetailViewModel) : this(0, viewModel, host)

    override fun invoke(scope: Any, composer: Any, changed: Any): Any {
        val currentComposer = composer as Composer
        val flags = (changed as Number).toInt()
        // The tips branch never checks for skipping and recomposes every time it is invoked.
        if (kind == 0) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(
                    1408094649, flags, -1,
                    "com.melnelia.colorwinter.color.ColorScreen.<anonymous> (ColorScreen.kt:419)",
                )
            }
            ColorTipsAnim(ColorTipsCallback(host, payload as ColorDetailViewModel), currentComposer, 0)
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd()
            }
        } else {
            // The head item is skipped only when the flags report no change and the composer
            // allows skipping.
            if ((flags and 0x51) == 16 && currentComposer.skipping) {
                currentComposer.skipToGroupEnd()
            } else {
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventStart(
                        1527258314, flags, -1,
                        "com.melnelia.colorwinter.daily.DailyScreen.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (DailyScreen.kt:106)",
                    )
                }
                DailyHead(payload as DailyData, DailyClickHandler(host, 0), currentComposer, 0x8)
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventEnd()
                }
            }
        }
        return Unit
    }
}
