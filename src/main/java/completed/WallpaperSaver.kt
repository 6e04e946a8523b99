package completed

import android.util.Size
import androidx.core.app.ComponentActivity
import dispatch.AppDispatchers
import app.gallery.SaveImageTask
import app.ui.effects.NavigationLambda
import vip.VipState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class WallpaperSaver(
    private val completedViewModel: CompletedViewModel,
    private val activity: ComponentActivity
) {

    // 保存图片，宽固定为 1080，高按画作尺寸
    fun save() {
        // Only "normal" gives a square 1080x1080 image; any other size value gives 1080x1920.
        val size = Size(
            1080,
            if (completedViewModel.colorDetail.colorBean.size == "normal") 1080 else 1920
        )
        // A subscriber's pictures never carry the watermark.
        val watermark = if (VipState.isVip) false else completedViewModel.colorDetail.colorAttribute.waterMark
        val paintId = completedViewModel.colorDetail.paintId
        // Values are read before launch, so the coroutine saves the settings from the time of the
        // call.
        val width = size.width
        val height = size.height
        CoroutineScope(AppDispatchers.io).launch {
            SaveImageTask(paintId, width, height, watermark) { NavigationLambda.saveShareFlag(it) }.execute()
        }
    }
}
