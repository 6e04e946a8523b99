/*
 * One shared, in-memory record of the open colouring session; its fields start at null or zero,
 * and nothing here resets them.
 */
package tracking

import com.melnelia.colorwinter.model.ColorDetailImpl

/**
 * The colouring session of the picture that is open: when it started (moved on by pauses), when
 * it was last paused, how long it lasted, the hints used and the progress it started from.
 */
object PaintSession {
    var currentDetail: ColorDetailImpl? = null
    var startedAt = 0L
    var pausedAt = 0L
    var colorDuration = 0L
    var tipsUsed = 0
    var startProgress = 0
}
