/*
 * Static helpers for an OpenGL ES 2.0 renderer and for coloring-game bookkeeping: they collect
 * pending GL errors into one GlException, set sampling on a bound texture, pack float arrays into
 * direct native-order buffers, keep total and per-day picture-press counters in ColorDataKey
 * storage, and report picture-entry failures to analytics. The GL helpers must run on a thread
 * with a current GL context. None of the methods here read or write the companion's timing fields.
 */
package quavoto

import app.analytics.AnalyticsFacade
import android.opengl.GLES20
import android.opengl.GLU
import android.os.Bundle
import app.coloring.ColorDataKey
import com.melnelia.colorwinter.model.ColorDetailImpl
import app.utils.DateUtils
import gl.GlException
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.FloatBuffer

abstract class GameUtils {

    companion object {
        @JvmField var timeoutMillis: Long = 0
        @JvmField var lastUpdateTime: Long = 0
        @JvmField var lastFrameTime: Long = 0
        @JvmField var frameStartTime: Long = 0
        @JvmField var pauseStartTime: Long = 0
        @JvmField var elapsedTime: Long = 0
        @JvmField var startTime: Long = 0
        @JvmField var lastPressTime: Long = 0
        @JvmField var totalBytes: Long = 0
        @JvmField var sessionId: Long = 0
        @JvmStatic
        @Throws(GlException::class)
        fun checkGlError() {
            val error = StringBuilder()
            var hasError = false
            // glGetError returns one queued flag per call, so the loop drains every flag until
            // GL_NO_ERROR; two pending errors become two newline-separated lines in a single
            // exception.
            while (true) {
                val lastError = GLES20.glGetError()
                if (lastError == GLES20.GL_NO_ERROR) {
                    break
                }
                if (hasError) {
                    error.append('\n')
                }
                error.append("glError: ").append(GLU.gluErrorString(lastError))
                hasError = true
            }
            if (hasError) {
                throw GlException(error.toString())
            }
        }
        @JvmStatic
        @Throws(GlException::class)
        fun setTextureParams(target: Int, textureId: Int) {
            // glTexParameteri acts on whatever texture is bound to target, so binding must come
            // first; checking after each call ties a failure to the exact step.
            GLES20.glBindTexture(target, textureId)
            checkGlError()

            GLES20.glTexParameteri(target, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR)
            checkGlError()

            // GL_LINEAR minification needs no mipmaps, so the texture is complete with only level
            // zero.
            GLES20.glTexParameteri(target, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR)
            checkGlError()

            GLES20.glTexParameteri(target, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE)
            checkGlError()

            GLES20.glTexParameteri(target, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE)
            checkGlError()
        }

        @JvmStatic
        fun recordPicturePress() {
            // The total counter always increases; the daily counter restarts at 1 when no
            // first-press time is stored or it is not today. For example, a stored time from
            // yesterday with a count of 7 becomes the current time with a count of 1.
            ColorDataKey.instance.run {
                putInt("color_game_press",getInt("color_game_press",0)+1)
                val firstPicPressTime=getLong("today_first_pic_press_time",0L)
                if(firstPicPressTime<=0){
                    putLong("today_first_pic_press_time",System.currentTimeMillis())
                    putInt("today_pic_press_count",1)
                }else{
                    if(!DateUtils.isToday(firstPicPressTime)){
                        putLong("today_first_pic_press_time",System.currentTimeMillis())
                        putInt("today_pic_press_count",1)
                    }else{
                        putInt("today_pic_press_count",getInt("today_pic_press_count",0)+1)
                    }
                }
            }
        }
        
        @JvmStatic
        fun reportPictureFailure(colorDetail: ColorDetailImpl, cause: String) {
            // Maps the current connection state to the reported internet_access code
            val internetState =
                when (DateUtils.networkState().ordinal) {
                // Ordinal 3 reports 1, ordinals 2, 6 and 7 all report 5, and any ordinal above 7
                // throws.
                0 -> 6
                1 -> 4
                2, 6, 7 -> 5
                3 -> 1
                4 -> 2
                5 -> 3
                else -> throw NoWhenBranchMatchedException()
            }
            val bundle = Bundle()
            bundle.putString("id", colorDetail.paintId)
            bundle.putString("cause", cause)
            bundle.putInt("internet_access", internetState)
            AnalyticsFacade.trackEvent(bundle, "picture_entry_failure")
        }
        @JvmStatic
        fun toFloatBuffer(floats: FloatArray): FloatBuffer {
            // The buffer holds floats.size * 4 bytes. flip() then sets the position to 0 and the
            // limit to the written length, so readers start at the first float.
            val floatBuffer =
                ByteBuffer.allocateDirect(floats.size * Float.SIZE_BYTES).order(ByteOrder.nativeOrder())
                    .asFloatBuffer()
            floatBuffer.put(floats)
            floatBuffer.flip()
            return floatBuffer
        }
        
        @JvmStatic
        @Throws(GlException::class)
        fun checkCondition(message: String, condition: Boolean) {
            if (!condition) {
                throw GlException(message)
            }
        }
    }
}
