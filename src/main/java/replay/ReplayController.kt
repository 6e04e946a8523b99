/*
 * Holds two shared fields that any caller can read or set: a pause flag and the current ColorView.
 */
package replay

import com.melnelia.color.view.ColorView

/**
 * The replay of a finished picture on the Completed page.
 */
object ReplayController {
    @JvmStatic
    var isPaused = false

    @JvmStatic
    var colorView: ColorView? = null
}
