/*
 * Three ways to write a bitmap to an image file, each returning a Uri or null. The first inserts a
 * MediaStore row on API 29 and later; the second writes a public-folder file and scans it below
 * API 29; the third writes into a chosen directory shared through FileProvider. All three encode
 * through compress, which throws when Bitmap.compress fails, so each catch turns a failed encode
 * into null.
 */
package app.gallery

import android.content.ContentValues
import android.content.Context
import android.graphics.Bitmap
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import androidx.core.content.FileProvider
import java.io.File
import java.io.OutputStream

/**
 * Writes [bitmap] to the device's gallery through MediaStore (API 29 and later): a pending row
 * named [fileName] in [folder], the image, then the row made visible. Its uri, or null.
 */
fun saveImageToMediaStore(context: Context, bitmap: Bitmap, fileName: String, folder: String, isPng: Boolean): Uri? {
    val resolver = context.contentResolver
    val values = ContentValues().apply {
        put(MediaStore.Images.Media.DISPLAY_NAME, fileName)
        put(MediaStore.Images.Media.MIME_TYPE, if (isPng) "image/png" else "image/jpeg")
        put(MediaStore.Images.Media.RELATIVE_PATH, folder)
        // IS_PENDING set to 1 hides the row from other apps until the bytes are written and the
        // flag is cleared.
        put(MediaStore.Images.Media.IS_PENDING, 1)
    }
    val uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values) ?: return null
    return try {
        // If openOutputStream returns null, the !! throws and the catch below removes the row.
        resolver.openOutputStream(uri)!!.use { compress(bitmap, isPng, it) }
        resolver.update(uri, ContentValues().apply { put(MediaStore.Images.Media.IS_PENDING, 0) }, null, null)
        uri
    } catch (e: Exception) {
        // A failed write deletes the row it created, so no empty entry is left in the gallery.
        resolver.delete(uri, null, null)
        null
    }
}

/** Below API 29: a file in the public [folder], then a media scan so that the gallery shows it. */
@Suppress("DEPRECATION")
fun saveImageToGallery(context: Context, bitmap: Bitmap, folder: String, fileName: String, isPng: Boolean): Uri? = try {
    // mkdirs returns false when the folder already exists, and that result is ignored; if the
    // folder can't be made, the failure shows up at outputStream and becomes null.
    val file = File(Environment.getExternalStoragePublicDirectory(folder).apply { mkdirs() }, fileName)
    file.outputStream().use { compress(bitmap, isPng, it) }
    // The scan runs asynchronously with no callback, so the Uri is returned before the gallery has
    // indexed the file.
    MediaScannerConnection.scanFile(context, arrayOf(file.path), null, null)
    Uri.fromFile(file)
} catch (e: Exception) {
    null
}

/** A file in [dir], handed out through the app's FileProvider. */
fun saveImageUserDefine(context: Context, bitmap: Bitmap, dir: String, fileName: String, isPng: Boolean): Uri? = try {
    val file = File(dir, fileName)
    file.outputStream().use { compress(bitmap, isPng, it) }
    // The authority must match the FileProvider declared for the package, and dir must lie under
    // one of its paths; otherwise getUriForFile throws and null is returned.
    FileProvider.getUriForFile(context, "${context.packageName}.fileprovider", file)
} catch (e: Exception) {
    null
}

/**
 * Quality 100 matters only for JPEG. check turns a false result from compress into an
 * IllegalStateException for the caller's catch.
 */
private fun compress(bitmap: Bitmap, isPng: Boolean, out: OutputStream) =
    check(bitmap.compress(if (isPng) Bitmap.CompressFormat.PNG else Bitmap.CompressFormat.JPEG, 100, out))
