/*
 * Turns six channel sizes into an EGL attribute list and passes it to eglChooseConfig. It also
 * fixes the client version at 3.
 */
package app.surface

import android.opengl.EGL14
import app.util.lazyValue

internal abstract class SurfaceConfig(
    redSize: Int,
    greenSize: Int,
    blueSize: Int,
    alphaSize: Int,
    depthSize: Int,
    stencilSize: Int
) : ConfigChooser {

    val config = lazyValue {
        // EGL reads the array as key-value pairs and needs the closing EGL_NONE to know where the
        // list ends.
        eglChooseConfig(
            intArrayOf(
                EGL14.EGL_RED_SIZE, redSize,
                EGL14.EGL_GREEN_SIZE, greenSize,
                EGL14.EGL_BLUE_SIZE, blueSize,
                EGL14.EGL_ALPHA_SIZE, alphaSize,
                EGL14.EGL_DEPTH_SIZE, depthSize,
                EGL14.EGL_STENCIL_SIZE, stencilSize,
                EGL14.EGL_NONE
            )
        )
    }

    val clientVersion = 3

}
