package quavoto

import ads.AdController
import app.analytics.AnalyticsFacade
import android.opengl.GLES20
import android.opengl.GLU
import android.os.Bundle
import android.text.TextUtils
import cn.thinkingdata.android.ql8vux_2
import cn.thinkingdata.android.utils.TDLog
import app.coloring.ColorDataKey
import com.melnelia.colorwinter.model.ColorDetailImpl
import com.google.android.gms.internal.ads.hpy69tyt
import com.google.android.gms.internal.ads.uhk7
import com.google.android.gms.internal.ads.uyw5y
import com.google.android.gms.internal.ads.zzfyh
import dates.DateUtils
import flow.ReplayFlow
import gallery.AppGlobals
import gl.GlException
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.FloatBuffer
import logging.AppLogger
import markers.Marker
import org.json.JSONObject
import overflow.OverflowStrategy
import router.RouterEntry

abstract class GameUtils {

    abstract fun compareAndSetValue(node: zzfyh, expected: Any?, update: Any?): Boolean

    abstract fun compareAndSetHead(node: zzfyh, expected: uhk7, update: uhk7): Boolean

    abstract fun compareAndSetTail(
        node: zzfyh, expected: hpy69tyt, update: hpy69tyt
    ): Boolean

    abstract fun updateWaiters(node: uyw5y, waiters: Set<*>)

    abstract fun setOwnerThread(node: hpy69tyt, thread: Thread?)

    abstract fun getWaitStatus(node: uyw5y): Int

    abstract fun getTail(node: zzfyh): hpy69tyt

    abstract fun getHead(node: zzfyh): uhk7

    abstract fun setNext(node: hpy69tyt, next: hpy69tyt)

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
        @JvmField val dateHelper = DateUtils(28)
        @JvmField val conditionFalse = Marker("CONDITION_FALSE", 5, 0)
        @JvmStatic
        fun <T> createSharedFlow(
            replay: Int = 0,
            extraBufferCapacity: Int = 0,
            onBufferOverflow: OverflowStrategy = OverflowStrategy.SUSPEND
        ): ReplayFlow<T> {
            require(replay >= 0) { "replay cannot be negative, but was $replay" }
            require(extraBufferCapacity >= 0) { "extraBufferCapacity cannot be negative, but was $extraBufferCapacity" }
            // A dropping overflow strategy needs a buffer to drop from, so with zero replay and
            // zero extra capacity only SUSPEND is accepted.
            require(replay > 0 || extraBufferCapacity > 0 || onBufferOverflow == OverflowStrategy.SUSPEND) {
                "replay or extraBufferCapacity must be positive with non-default onBufferOverflow strategy $onBufferOverflow"
            }
            // The sum can wrap past Int.MAX_VALUE to a negative value; for example, Int.MAX_VALUE
            // + 1 becomes Int.MIN_VALUE.
            val bufferCapacity0 = replay + extraBufferCapacity
            val bufferCapacity = if (bufferCapacity0 < 0) Int.MAX_VALUE else bufferCapacity0 // coerce to MAX_VALUE on overflow
            return ReplayFlow(replay, bufferCapacity, onBufferOverflow)
        }
        @JvmStatic
        @Throws(GlException::class)
        fun checkGlError() {
            val error = StringBuilder()
            var hasError = false
            // glGetError reports one pending error flag per call, so loop until it returns 0 to
            // collect and clear every queued error.
            while (true) {
                val lastError = GLES20.glGetError()
                if (lastError == 0) {
                    break
                }
                if (hasError) {
                    error.append('\n')
                }
                error.append("glError: ").append(GLU.gluErrorString(lastError))
                hasError = true
            }
            // The message has one "glError:" line per error, and nothing is thrown when no error
            // was pending.
            if (hasError) {
                throw GlException(error.toString())
            }
        }
        @JvmStatic
        @Throws(GlException::class)
        fun setTextureParams(target: Int, textureId: Int) {
            // glTexParameteri acts on the texture currently bound to target, so the bind must come
            // first.
            GLES20.glBindTexture(target, textureId)
            // Checking after every call makes the exception point at the step that failed.
            checkGlError()

            GLES20.glTexParameteri(target, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR)
            checkGlError()

            GLES20.glTexParameteri(target, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR)
            checkGlError()

            GLES20.glTexParameteri(target, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE)
            checkGlError()

            GLES20.glTexParameteri(target, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE)
            checkGlError()
        }

        @JvmStatic
        fun loadRouterMap(): HashMap<String, RouterEntry> {
            val routeMap: HashMap<String, RouterEntry> = HashMap()
            // Only the first module name is used, which resolves to
            // cn.thinkingdata.module.routes.ThirdPartyModuleRouter.
            val moduleName = moduleNames[0]
            try {
                val mClazz =
                    Class.forName("cn.thinkingdata.module.routes." + moduleName + "ModuleRouter")
                // The null receiver passed to invoke requires getRouterMap to be static.
                val method = mClazz.getDeclaredMethod("getRouterMap")
                @Suppress("UNCHECKED_CAST")
                val map = method.invoke(null) as Map<String, String?>?
                if (map != null) {
                    for (key in map.keys) {
                        // Null or empty entries are skipped rather than parsed.
                        val json: String = map[key] ?: continue
                        if (TextUtils.isEmpty(json)) {
                            continue
                        }
                        val `object` = JSONObject(json)
                        val tname = `object`.optString("name")
                        val which = `object`.optInt("type")
                        // Route type code stored in the entry: 0 -> 1, 1 -> 2, anything else -> 3
                        val type: Int = when (which) {
                            0 -> 1
                            1 -> 2
                            else -> 3
                        }
                        val cache = `object`.optBoolean("needCache")
                        routeMap[key] = RouterEntry(type, tname, cache)
                    }
                }
            } catch (e: ClassNotFoundException) {
                // A missing router class is logged. Any other exception ends the load silently and
                // keeps the entries added so far.
                TDLog.d("ThinkingAnalytics.TRouterMap", "No routing table found")
            } catch (e: Exception) {
            }
            return routeMap
        }
        @JvmStatic
        fun recordPicturePress() {
            // This keeps a lifetime press count and a daily count that restarts on the first press
            // of a new day.
            ColorDataKey.instance.run {
                putInt("color_game_press",getInt("color_game_press",0)+1)
                val firstPicressTime=getLong("today_first_pic_press_time",0L)
                // A zero or missing timestamp means no press has been recorded yet.
                if(firstPicressTime<=0){
                    putLong("today_first_pic_press_time",System.currentTimeMillis())
                    putInt("today_pic_press_count",1)
                }else{
                    val logger: AppLogger = AppGlobals.logger
                    val isToday=DateUtils.isToday(firstPicressTime)
                    // On a new day this press becomes the first one and the daily count restarts
                    // at 1.
                    if(!isToday){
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
                when (ql8vux_2.k0cvziv(DateUtils.networkState())) {
                0 -> 6
                1 -> 4
                2, 6, 7 -> 5
                3 -> 1
                4 -> 2
                5 -> 3
                else -> throw AdController()
            }
            val bundle = Bundle()
            bundle.putString("id", colorDetail.paintId)
            bundle.putString("cause", cause)
            bundle.putInt("internet_access", internetState)
            AnalyticsFacade.trackEvent(bundle, "picture_entry_failure")
        }
        @JvmStatic
        fun toFloatBuffer(floats: FloatArray): FloatBuffer {
            // Each float takes 4 bytes, so 8 floats allocate 32. The buffer is direct and in
            // native order so GL can read it.
            val floatBuffer =
                ByteBuffer.allocateDirect(floats.size * 4).order(ByteOrder.nativeOrder())
                    .asFloatBuffer()
            floatBuffer.put(floats)
            // Flip sets the position back to 0 and the limit to the float count, so readers start
            // at the first value.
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
        @JvmField val moduleNames = Array(1) { "ThirdParty" }
        @JvmField val resumeToken = Marker("RESUME_TOKEN", 5, 0)
        @JvmField val nullToken = Marker("NULL", 5, 0)
        @JvmField val noValue = Marker("NO_VALUE", 5, 0)
    }
}
