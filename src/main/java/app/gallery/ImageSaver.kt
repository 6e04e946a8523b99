/*
 * Produces a saved copy of a painting image. It decodes the local file if TextureLoader reports
 * one exists, or else the default path, downsampled toward the requested pixel count. It can then
 * stamp a watermark in the lower-left corner and passes the bitmap to one of three storage
 * helpers. Decoding runs in the caller's context, while each write is switched to Dispatchers.IO.
 * A failed decode or a watermark that can't be applied ends in a null Uri, which callers treat as
 * failure.
 */
package app.gallery

import android.app.Application
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Build
import android.os.Environment
import androidx.appcompat.content.res.AppCompatResources
import com.melnelia.colorwinter.R
import core.AppContext
import imaging.BitmapUtils
import java.io.FileInputStream
import java.io.InputStream
import java.text.SimpleDateFormat
import java.util.Date
import kotlin.math.ceil
import kotlin.math.max
import kotlin.math.min
import kotlin.math.sqrt
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import paths.ImagePathUtils
import texture.TextureLoader

object ImageSaver {

    private val application: Application = AppContext.appContext

    /**
     * Returns the Uri from the chosen storage helper, or null when no bitmap survives.
     * isPublicGallery picks DCIM (through MediaStore on Q and later) over the app's external files
     * directory.
     */
    suspend fun saveImage(
            paintId: String,
            imgWidth: Int, imgHeight: Int,
            isAddWatermark: Boolean,
            isPublicGallery: Boolean
    ): Uri? {
        
        val imgSrc = if (TextureLoader.fileExists(ImagePathUtils.getLocalPath(paintId))) {
            ImagePathUtils.getLocalPath(paintId)
        } else {
            ImagePathUtils.getDefaultPath(paintId)
        }
        
        val context = application
        // If either requested dimension is zero or negative, the image is decoded at full size;
        // RGB_565 keeps no alpha channel.
        var bitmap: Bitmap? = decodeSampledBitmapFromFile(context, imgSrc, imgWidth, imgHeight, Bitmap.Config.RGB_565)

        // 是否添加水印
        if (isAddWatermark) {
            val resId = R.drawable.img_watermark
            val drawable = if (resId != 0) AppCompatResources.getDrawable(context, resId) else null
            val logoBitmap = if (drawable is BitmapDrawable) drawable.bitmap else null
            // When a watermark is requested but the bitmap or drawable is missing, the whole save
            // is abandoned rather than saved without it.
            bitmap = if (bitmap != null && logoBitmap != null) {
                addBitmapWatermark(bitmap, logoBitmap)
            } else {
                null
            }
        }

        // 是否保存吟图
        return if (null != bitmap) {
            val saveBitmap: Bitmap = bitmap
            if (isPublicGallery) {
                val fileName = SimpleDateFormat("yyyy_MM_dd_HH:mm:ss").format(Date()) +
                        if (BitmapUtils.isPng(saveBitmap)) ".png" else ".jpg"
                val folder = Environment.DIRECTORY_DCIM
                val isPng = BitmapUtils.isPng(saveBitmap)
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    withContext(Dispatchers.IO) {
                        saveImageToMediaStore(context, saveBitmap, fileName, folder, isPng)
                    }
                } else {
                    withContext(Dispatchers.IO) {
                        saveImageToGallery(context, saveBitmap, folder, fileName, isPng)
                    }
                }
            } else {
                // The non-null assertion throws NullPointerException when getExternalFilesDir
                // returns null.
                val tempDir = context.getExternalFilesDir(null)?.path!!
                val isPng = BitmapUtils.isPng(saveBitmap)
                val fileName = SimpleDateFormat("yyyy_MM_dd_HH:mm:ss").format(Date()) +
                        if (isPng) ".png" else ".jpg"
                withContext(Dispatchers.IO) {
                    saveImageUserDefine(context, saveBitmap, tempDir, fileName, isPng)
                }
            }
        } else {
            null
        }
    }

    /**
     * Decodes in two passes over two separately opened streams: a bounds-only pass for the size,
     * then the real decode with the computed inSampleSize. Any Throwable, such as a missing file,
     * yields null. inMutable lets addBitmapWatermark usually draw on the result directly.
     */
    private fun decodeSampledBitmapFromFile(
            context: Context,
            path: String?,
            reqWidth: Int,
            reqHeight: Int,
            config: Bitmap.Config?
    ): Bitmap? {
        if (path == null) {
            return null
        }
        val isAsset = TextureLoader.isAssetPath(path)
        var stream: InputStream? = null
        val bitmap: Bitmap? = try {
            val options = BitmapFactory.Options()
            options.inMutable = true
            if (reqWidth <= 0 || reqHeight <= 0) {
                options.inSampleSize = 1
            } else {
                // 先只解析尺寸，再计算采样率
                options.inJustDecodeBounds = true
                stream = openImageStream(context, path, isAsset)
                BitmapFactory.decodeStream(stream, null, options)
                // The bounds pass consumes this stream, so the real decode must reopen the file
                // from the start.
                closeQuietly(stream)
                // Example: a 4000×3000 image with a 1000×750 request gives ceil(sqrt(12,000,000 /
                // 750,000)) = 4, so a 1000×750 result.
                options.inSampleSize = computeSampleSize(
                        options.outWidth.toDouble(),
                        options.outHeight.toDouble(),
                        reqWidth * reqHeight
                )
            }
            stream = openImageStream(context, path, isAsset)
            options.inJustDecodeBounds = false
            if (config != null) {
                options.inPreferredConfig = config
            }
            BitmapFactory.decodeStream(stream, null, options)
        } catch (e: Throwable) {
            null
        }
        // Closes whichever stream was opened last, whether decoding returned or threw.
        closeQuietly(stream)
        return bitmap
    }

    /**
     * A missing file makes FileInputStream throw into the caller's catch, while asset failures are
     * swallowed here as null.
     */
    private fun openImageStream(context: Context, path: String, isAsset: Boolean): InputStream? {
        return if (!isAsset) {
            FileInputStream(path)
        } else {
            try {
                context.assets.open(path)
            } catch (e: Exception) {
                null
            }
        }
    }

    private fun closeQuietly(stream: InputStream?) {
        if (stream != null) {
            try {
                stream.close()
            } catch (e: Throwable) {
            }
        }
    }

    /**
     * Rounds the square root of actual over allowed pixels up to a power of two while it is at
     * most 8, otherwise up to a multiple of 8. For example, 3 becomes 4 and 10 becomes 16.
     */
    private fun computeSampleSize(width: Double, height: Double, maxNumOfPixels: Int): Int {
        var initialSize = if (maxNumOfPixels == -1) {
            1
        } else {
            ceil(sqrt(width * height / maxNumOfPixels)).toInt()
        }
        if (128 >= initialSize && maxNumOfPixels == -1) {
            initialSize = 1
        }
        // 采样率取 2 的幂，超过 8 时取 8 的倍数
        var roundedSize = 1
        if (initialSize <= 8) {
            while (roundedSize < initialSize) {
                roundedSize = roundedSize shl 1
            }
        } else {
            roundedSize = (initialSize + 7) / 8 * 8
        }
        return roundedSize
    }

    /**
     * Draws on the source itself when it is mutable; otherwise it copies the source into a new
     * bitmap of the same size and config, returning null if that can't be created. The watermark
     * keeps its aspect ratio.
     */
    private fun addBitmapWatermark(srcBitmap: Bitmap, watermark: Bitmap): Bitmap? {
        val resultBitmap: Bitmap = if (srcBitmap.isMutable) {
            srcBitmap
        } else {
            val width = srcBitmap.width
            val height = srcBitmap.height
            val config = srcBitmap.config
            try {
                Bitmap.createBitmap(width, height, config!!)
            } catch (e: Throwable) {
                null
            } ?: return null
        }
        val canvas = Canvas(resultBitmap)
        // 水印最长边为原图短边的 1/6
        val scale = min(srcBitmap.width, srcBitmap.height) / 6.0f / max(watermark.width, watermark.height)
        val rect = Rect(0, 0, (watermark.width * scale).toInt(), (scale * watermark.height).toInt())
        // Margins are 4% of each dimension: 48 px left and 72 px bottom in that example, so top =
        // 1800 − 100 − 72 = 1628.
        val marginVertical = srcBitmap.height * 0.04f
        val marginHorizontal = srcBitmap.width * 0.04f
        // 水印放在左下角
        val top = srcBitmap.height - rect.height() - marginVertical
        if (resultBitmap != srcBitmap) {
            canvas.drawBitmap(srcBitmap, 0.0f, 0.0f, null)
        }
        // Translating lets the rect stay at the origin while the drawing lands at the margin
        // offset.
        canvas.translate(marginHorizontal, top)
        canvas.drawBitmap(watermark, null, rect, null)
        return resultBitmap
    }

}
