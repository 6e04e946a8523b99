/*
 * Hosts Compose content in an Android view and captures what it draws as a cropped bitmap. Content
 * fills the view and writes the content's measured size into the shared size state. dispatchDraw
 * renders the children only into a full-size offscreen ARGB_8888 bitmap, not onto the canvas it
 * receives. It then cuts out a region of that size, centred in the view, and publishes it through
 * croppedBitmap.
 */
package com.melnelia.colorwinter.components.waveprogress

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.AbstractComposeView
import androidx.compose.ui.unit.IntSize

import defaults.FormatDefaults

class WaveProgressView(
    context: Context,
    private val size:MutableState<IntSize>,
    private val content: @Composable BoxScope.()->Unit,
    val croppedBitmap:MutableState<Bitmap?>
): AbstractComposeView(context) {
    @Composable
    override fun Content() {
        if (1==1){
            Box(modifier = Modifier
                .fillMaxSize()
                .onSizeChanged { size.value = it }
            ){
                content()
            }
        }
    }

    override fun dispatchDraw(canvas: Canvas) {

        // Bitmap.createBitmap throws for a zero dimension, so a view that has not been laid out
        // yet skips the capture.
        if (this.width == 0 || this.height == 0) return

        // 1. 创建全尺寸 Bitmap
        val bitmap = Bitmap.createBitmap(this.width, this.height, Bitmap.Config.ARGB_8888)
        val tempCanvas = Canvas(bitmap)
        super.dispatchDraw(tempCanvas)

        val outputFormat = FormatDefaults.outputFormat

        // 2. 裁剪得到目标区域
        croppedBitmap.value  = Bitmap.createBitmap(
            bitmap,
            (bitmap.width - size.value.width) / 2,
            (bitmap.height - size.value.height) / 2,
            size.value.width ,
            size.value.height
        )
        bitmap.recycle()


    }

}
