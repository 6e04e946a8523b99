/*
 * Two composables for picture thumbnails. One downloads the thumb bytes through the shared
 * StreamApi and decodes them off the main thread, showing a card-coloured box until a bitmap
 * exists. The other passes its arguments straight to StateImage.
 */
package app.colors

import android.graphics.BitmapFactory
import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.produceState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import api.service.StreamApi
import app.init.DependencyProvider
import app.theme.AppColors
import com.melnelia.colorwinter.analysis.ColorSourceData
import com.melnelia.colorwinter.model.ColorDetailImpl
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Resolved on first use, so the dependency provider must be ready before any thumbnail composes;
 * the cast throws if it returns another type.
 */
private val streamApi by lazy { DependencyProvider.streamApi() as StreamApi }

/**
 * A picture's thumbnail, downloaded from its thumbUrl; a plain card shows while it loads or when it
 * can't be had.
 */
@Composable
fun ColorSwatch(colorDetail: ColorDetailImpl, modifier: Modifier = Modifier, colorSource: ColorSourceData? = null) {
    val url = colorDetail.colorBean.thumbUrl
    // Keyed on url: a new url restarts the download, and leaving composition cancels it. The value
    // stays null until a bitmap arrives, and a null url never starts a download.
    val thumbnail by produceState<ImageBitmap?>(null, url) {
        if (url != null) {
            // A network or decode failure becomes null, so the placeholder stays. A null from
            // decodeStream fails at asImageBitmap and ends up null in the same way.
            value = runCatching {
                withContext(Dispatchers.IO) {
                    streamApi.downloadStream(url).byteStream().use { BitmapFactory.decodeStream(it) }.asImageBitmap()
                }
            }.getOrNull()
        }
    }
    // The delegated state is copied to a local val so the null check can smart-cast it.
    val image = thumbnail
    if (image != null) {
        Image(image, null, modifier, contentScale = ContentScale.Crop)
    } else {
        Box(modifier.background(AppColors.cardBackground))
    }
}

/**
 * The drawable [res], or [selectedRes] in its place while [tint] holds: a [StateImage].
 */
@Composable
fun ColorSwatch(@DrawableRes res: Int, modifier: Modifier, @DrawableRes selectedRes: Int, tint: Boolean) {
    StateImage(res, modifier, selectedRes, tint)
}
