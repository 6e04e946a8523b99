/*
 * Binds an action to its DailyData and ColorSourceData so it can be handed around and run later as
 * a no-argument function.
 */
package app.daily.ui

import com.melnelia.colorwinter.analysis.ColorSourceData
import com.melnelia.colorwinter.model.DailyData

class PressState(
    val action: (DailyData, ColorSourceData) -> Unit,
    val dailyData: DailyData,
    val colorSource: ColorSourceData,
    val index: Int
) : Function0<Unit> {
    // Every index value runs the same action.
    override fun invoke() {
        action.invoke(this.dailyData, this.colorSource)
    }
}
