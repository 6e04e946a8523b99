/*
 * Holds a SoundPool, a sound id and a loaded flag that SoundLoadListener sets.
 */
package app.gallery

import android.app.Application
import android.media.SoundPool
import core.AppContext

class SoundManager {

    private val application: Application = AppContext.appContext
    var soundPool: SoundPool? = null
    var soundId = 0
    var loaded = false

}
