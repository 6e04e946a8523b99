/*
 * Marks its SoundManager loaded on any load completion, whatever the status.
 */
package app.gallery

import android.media.SoundPool

class SoundLoadListener(private val manager: SoundManager) : SoundPool.OnLoadCompleteListener {

    override fun onLoadComplete(soundPool: SoundPool, sampleId: Int, status: Int) {
        manager.loaded = true
    }

}
