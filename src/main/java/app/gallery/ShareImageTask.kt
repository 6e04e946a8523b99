/*
 * Saves the image to the app's external files directory and offers the returned Uri through a
 * system chooser for ACTION_SEND with a generic image type. The callback gets true once the
 * chooser is started. A failed save shows a toast before reporting false.
 */
package app.gallery

import android.app.Activity
import android.content.Intent
import com.melnelia.colorwinter.R

internal class ShareImageTask(
    private val paintId: String,
    private val imgWidth: Int,
    private val imgHeight: Int,
    private val isAddWatermark: Boolean,
    private val activity: Activity,
    private val callback: ((Boolean) -> Unit)?
) {

    suspend fun execute() {
        val saveUri = ImageSaver.saveImage(paintId, imgWidth, imgHeight, isAddWatermark, false)
        if (saveUri != null) {
            // 分享当前吟图
            val intent = Intent()
            intent.action = Intent.ACTION_SEND
            intent.type = "image/*"
            intent.putExtra(Intent.EXTRA_STREAM, saveUri)
            val shareIntent = Intent.createChooser(intent, "Share")
            activity.startActivity(shareIntent)
            callback?.invoke(true)
        } else {
            ToastHelper.showToast(R.string.share_fail_tips)
            callback?.invoke(false)
        }
    }

}
