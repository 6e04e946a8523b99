/*
 * Turns the opening of a picture into one analytics event named picture_click, sent through
 * AnalyticsFacade with the picture id and where it was opened from.
 */
package recording

import android.os.Bundle
import app.analytics.AnalyticsFacade
import com.melnelia.colorwinter.analysis.ColorSourceData
import com.melnelia.colorwinter.model.ColorDetailImpl

/**
 * Reports which picture was opened, and from where.
 */
object ColorRecorder {
    @JvmStatic
    fun record(detail: ColorDetailImpl, source: ColorSourceData) {
        // apply returns the same bundle, so all four entries are in place before trackEvent
        // receives it.
        AnalyticsFacade.trackEvent(Bundle().apply {
            putString("id", detail.paintId)
            putString("source", source.source)
            putInt("location", source.location)
            putString("category", source.category)
        }, "picture_click")
    }
}
