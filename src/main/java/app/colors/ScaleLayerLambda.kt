/*
 * A one-argument function whose mode picks its job: modes 0 to 2 copy a numeric state value into a
 * graphics layer's scale, and any other mode returns the state's value as a WebView.
 */
package app.colors

import android.content.Context
import android.webkit.WebView
import androidx.compose.runtime.State
import androidx.compose.ui.graphics.GraphicsLayerScope

class ScaleLayerLambda(private val scaleState: State<*>, private val mode: Int) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any {
        when (mode) {
            0, 1, 2 -> {
                val target = p1 as GraphicsLayerScope
                // Both axes read the same value, so 1.5 scales the layer uniformly.
                target.scaleX = (scaleState.value as Number).toFloat()
                target.scaleY = (scaleState.value as Number).toFloat()
                return Unit
            }
            else -> {
                val context = p1 as Context
                val current = scaleState.value!!
                return current as WebView
            }
        }
    }
}
