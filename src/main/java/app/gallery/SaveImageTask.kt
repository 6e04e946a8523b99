/*
 * Saves to the public gallery and reports the outcome twice: the optional callback gets true or
 * false, then a success or failure toast follows.
 */
package app.gallery

import com.melnelia.colorwinter.R

internal class SaveImageTask (
    private val paintId: String,
    private val imgWidth: Int,
    private val imgHeight: Int,
    private val isAddWatermark: Boolean,
    private val callback: ((Boolean) -> Unit)?
) {
    suspend fun execute() {
        val saveUri = ImageSaver.saveImage(paintId, imgWidth, imgHeight, isAddWatermark, true)
        if (saveUri == null) {
            callback?.invoke(false)
            ToastHelper.showToast(R.string.image_save_failed)
        } else {
            callback?.invoke(true)
            ToastHelper.showToast(R.string.image_save_success)
        }
    }

}
