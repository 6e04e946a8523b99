/*
 * Loads a Drawable from an https URL or a local file path and returns a Result instead of
 * throwing. https URLs go through b, which decodes the stream from connectionFactory. Other input
 * is treated as a file path. Exceptions from either path, b included, end up as failures through
 * the outer catch.
 */
package com.ironsource.sdk.utils.a

import android.graphics.drawable.Drawable
import android.webkit.URLUtil
import java.io.File

class c private constructor(
    private val connectionFactory: a
) : d {

    /**
     * The primary constructor is private, so this no-argument form is the only way to build a c.
     */
    constructor() : this(b.a)

    override fun a(url: String): Result<Drawable> = try {
        if (URLUtil.isHttpsUrl(url)) {
            b(url)
        } else {
            File(url).run {
                if (exists()) {
                    val drawable = Drawable.createFromPath(path)
                    if (drawable == null) {
                        Result.failure(Exception("failed to create a drawable"))
                    } else {
                        Result.success(drawable)
                    }
                } else {
                    Result.failure(Exception("file does not exists"))
                }
            }
        }
    } catch (e: Exception) {
        Result.failure(e)
    }

    private fun b(imageUrl: String): Result<Drawable> {
        // use closes the stream even when the block returns early or throws.
        connectionFactory.a(imageUrl).use { fileStream ->
            val img = File(imageUrl)

            val drawable = Drawable.createFromStream(fileStream, img.name)

            return if (drawable == null) {
                Result.failure(Exception("failed to create a drawable"))
            } else {
                Result.success(drawable)
            }
        }
    }
}
