/*
 * Holds one banner's state: an optional Job, the banner's frame, and a state flow that stays null
 * until a frame is published.
 */
package app.ads2

import android.widget.FrameLayout
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * The painting screen's banner; the ad manager reports the banner's events to it. [adLayout] is the
 * banner's frame while it loads and shows; [layoutFlow] hands it to the screen.
 */
class AdLayoutHolder {
    var job: Job? = null
    var adLayout: FrameLayout? = null
    val layoutFlow = MutableStateFlow<FrameLayout?>(null)
}
