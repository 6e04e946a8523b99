package colorgame.render

import android.graphics.Bitmap
import android.view.View

/**
 * What a [ColorViewUpdateTask] acts on: the canvas and, for setting it, the picture as drawn.
 */
class ColorViewTarget(val view: View, var bitmap: Bitmap?)
