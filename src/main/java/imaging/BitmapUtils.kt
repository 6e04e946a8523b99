/*
 * Chooses the save format from the alpha flag alone, never from a file name.
 */
package imaging

import android.graphics.Bitmap

object BitmapUtils {
    /** Whether the bitmap has an alpha channel, which only a PNG keeps (a JPEG is saved otherwise). */
    fun isPng(bitmap: Bitmap) = bitmap.hasAlpha()
}
