package com.melnelia.color.view

import android.content.Context
import android.view.View

/**
 * The colouring canvas.
 */
open class ColorView(context: Context) : View(context) {
    /**
     * How far a replay has got, 0 to 100.
     */
    var replayingPercent = 0
}
