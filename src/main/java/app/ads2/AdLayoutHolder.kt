package app.ads2

import android.widget.FrameLayout
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * The painting screen's banner: [job] builds [adLayout], and [layoutCoroutine] holds the layout
 * the screen shows.
 */
class AdLayoutHolder {
    var job: Job? = null
    var adLayout: FrameLayout? = null
    val layoutCoroutine = MutableStateFlow<FrameLayout?>(null)
}
