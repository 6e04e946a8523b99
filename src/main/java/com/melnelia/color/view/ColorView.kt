/*
 * Draws a parsed ColorSet as a zoomable picture and turns taps into painted regions. Every change
 * goes through refreshRender, which rebuilds the bitmap pixel by pixel from painted and the
 * selected group; onDraw then places that bitmap and the numbers of unpainted regions through
 * drawMatrix, built from Transform's zoom, the offset of the picture's centre and the fit of
 * picture to view. Touches feed a ScaleGestureDetector for pinch and a slop check that tells drags
 * from taps. A replay clears painted and reposts a Runnable that paints the saved order back in
 * timed steps.
 */
package com.melnelia.color.view

import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.util.SparseArray
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.view.View
import android.view.ViewConfiguration
import androidx.core.animation.doOnEnd
import app.settings.switches.ColorSettingsState
import app.ui.click.IndexedLambda
import colordata.ColorInfo
import colordata.ColorSet
import colordata.ColorSetHolder
import marker.MarkerController
import kotlin.math.abs
import kotlin.math.hypot
import kotlin.math.min

/**
 * The colouring canvas, drawn with Canvas: the picture's regions, unpainted in light grey with
 * their group's number (the selected group's in the player's highlight style), painted in their
 * colour. A tap on an unpainted region of the selected group paints it (spreading from the tap if
 * the fill animation is on); pinch zooms and drag pans.
 */
open class ColorView(context: Context) : View(context) {
    /**
     * How far a replay has got, 0 to 100.
     */
    var replayingPercent = 0

    /** Told when a replay has painted the whole picture again. */
    var onReplayEnd: (() -> Unit)? = null

    /** The painted regions, in the order they were painted, while a replay paints them again. */
    private var replayOrder: List<Int>? = null

    /** One step of a replay: the next region or the next few, so that the whole takes [REPLAY_MILLIS]. */
    private val replayFrame = object : Runnable {
        // Each step paints forward by indexing order with painted.size, which works because
        // startReplay cleared painted, so painted stays a prefix of order while the replay runs.
        override fun run() {
            val set = setHolder?.colorSet ?: return
            val order = replayOrder ?: return
            // Regions per step are order.size × step / REPLAY_MILLIS, at least 1. Example: 30
            // regions give a 100 ms step and 1 region per step, 30 steps in 3 s; 120 regions give
            // a 50 ms step and 2 per step, 60 steps in 3 s.
            val next = min(order.size, set.painted.size + maxOf(1, (order.size * replayStep(order) / REPLAY_MILLIS).toInt()))
            while (set.painted.size < next) set.paint(order[set.painted.size])
            replayingPercent = set.painted.size * 100 / order.size
            refreshRender(this@ColorView)
            // The last step clears replayOrder before telling onReplayEnd, so a listener that
            // starts another replay records a fresh order.
            if (next < order.size) {
                postDelayed(this, replayStep(order))
            } else {
                replayOrder = null
                onReplayEnd?.invoke()
            }
        }
    }

    val renderer = Renderer()

    var setHolder: ColorSetHolder? = null

    /** The picture as drawn: set by the loader, redrawn from the painted regions by [refreshRender]. */
    var bitmap: Bitmap? = null

    val marker: MarkerController? = MarkerController()

    /** Told of each region a tap paints. */
    var onFill: ((Int) -> Unit)? = null

    /**
     * Off until setEnableGesture(true); until then onTouchEvent returns false, letting touches
     * pass on, and the canvas neither zooms, pans nor paints.
     */
    private var gestureEnabled = false
    private var backgroundColor = Color.WHITE
    /**
     * Reused by drawMatrix() on every call, so a held result changes on the next call.
     */
    private val drawMatrix = Matrix()
    private val bitmapPaint = Paint()
    private val numberPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = NUMBER
        textAlign = Paint.Align.CENTER
    }
    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    private var downX = 0f
    private var downY = 0f
    private var lastX = 0f
    private var lastY = 0f
    private var dragging = false
    /**
     * Set by a second finger; the rest of that gesture neither pans nor taps, leaving it to the
     * pinch.
     */
    private var multiTouch = false
    /** While a fill spreads: the picture before it, the tap it spreads from and how far it has got (0 to 1). */
    private var before: Bitmap? = null
    private var fillX = 0f
    private var fillY = 0f
    private var spread = 1f
    private val scaleDetector = ScaleGestureDetector(context, object : ScaleGestureDetector.SimpleOnScaleGestureListener() {
        override fun onScale(detector: ScaleGestureDetector): Boolean {
            // The matrix is scaled about the fingers' focus, which stays fixed on screen; scaleBy
            // clamps the resulting zoom.
            renderer.zoomController.transform.scaleBy(detector.scaleFactor, detector.focusX, detector.focusY)
            invalidate()
            return true
        }
    })

    /** Plays the painting again from blank, region by region in the order they were painted. */
    fun startReplay() {
        val set = setHolder?.colorSet ?: return
        if (set.painted.isEmpty()) return
        // A replay already running keeps its full saved order; taking painted instead would save
        // only the regions replayed so far.
        replayOrder = replayOrder ?: set.painted.toList()
        set.painted.clear()
        replayingPercent = 0
        refreshRender(this)
        // Drops any pending step, so two chains of steps never run at once.
        removeCallbacks(replayFrame)
        postDelayed(replayFrame, replayStep(replayOrder!!))
    }

    /** The time between two steps of a replay: a frame, or longer for a picture of few regions. */
    private fun replayStep(order: List<Int>) = maxOf(REPLAY_FRAME, REPLAY_MILLIS / order.size)

    /** Stops a replay where it is; the whole painting shows again. */
    fun pauseReplay() {
        // Painting the whole saved order restores everything; paint skips regions already back.
        removeCallbacks(replayFrame)
        val set = setHolder?.colorSet ?: return
        replayOrder?.forEach(set::paint)
        replayOrder = null
        refreshRender(this)
    }

    fun setEnableGesture(enable: Boolean) {
        gestureEnabled = enable
    }

    fun setRenderBackgroundColor(color: Int) {
        // Alpha is forced to opaque, so a colour given without alpha still covers what lies
        // behind.
        backgroundColor = color or (0xFF shl 24)
        invalidate()
    }

    /** Maps a point of the picture to the view. */
    fun mapFromPicture(x: Float, y: Float): FloatArray = floatArrayOf(x, y).also { drawMatrix().mapPoints(it) }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        renderer.zoomController.viewWidth = w.toFloat()
        renderer.zoomController.viewHeight = h.toFloat()
        renderer.zoomController.transform.updateBounds()
    }

    override fun onDraw(canvas: Canvas) {
        // The host may hand over a canvas larger than the view: nothing is drawn outside it.
        canvas.clipRect(0, 0, width, height)
        canvas.drawColor(backgroundColor)
        val picture = bitmap ?: return
        val set = setHolder?.colorSet ?: return
        val previous = before
        // The picture's place in the view, once a frame: the pictures and the numbers use it.
        val toView = drawMatrix()
        // While a fill spreads, the old picture is drawn whole and the new one only inside a
        // circle around the tap; its radius, spread × the view's diagonal, covers the whole view
        // at spread 1 from any tap inside it.
        if (previous != null) {
            canvas.drawBitmap(previous, toView, bitmapPaint)
            canvas.save()
            canvas.clipPath(Path().apply { addCircle(fillX, fillY, spread * hypot(width.toFloat(), height.toFloat()), Path.Direction.CW) })
        }
        canvas.drawBitmap(picture, toView, bitmapPaint)
        if (previous != null) canvas.restore()
        val scale = renderer.zoomController.transform.drawScale()
        val point = FloatArray(2)
        for (i in 0 until set.regions.size()) {
            val region = set.regions.keyAt(i)
            if (region in set.painted) continue
            val info = set.regions.valueAt(i)
            // Text size follows the region's depth on screen: radius 2 at 2 view px per picture px
            // gives 4 px, under MIN_TEXT, so that number stays hidden until the zoom reaches 3
            // view px per picture px.
            numberPaint.textSize = info.radius * scale
            if (numberPaint.textSize < MIN_TEXT) continue
            point[0] = info.centerX
            point[1] = info.centerY
            toView.mapPoints(point)
            // Draws the group's number, not the region's; subtracting half of ascent plus descent
            // centres the glyphs on the point instead of using it as the baseline.
            canvas.drawText(info.group.toString(), point[0], point[1] - (numberPaint.ascent() + numberPaint.descent()) / 2, numberPaint)
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (!gestureEnabled) return false
        // The scale detector sees every event, so a pinch is tracked however the gesture starts.
        scaleDetector.onTouchEvent(event)
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downX = event.x
                downY = event.y
                lastX = event.x
                lastY = event.y
                dragging = false
                multiTouch = false
            }
            MotionEvent.ACTION_POINTER_DOWN -> multiTouch = true
            MotionEvent.ACTION_MOVE -> if (!multiTouch) {
                // The slop is measured from the down point, while panning uses the step since the
                // last event, so the distance moved before the drag starts is never applied.
                if (!dragging && (abs(event.x - downX) > touchSlop || abs(event.y - downY) > touchSlop)) dragging = true
                if (dragging) {
                    renderer.zoomController.transform.panBy(event.x - lastX, event.y - lastY)
                    invalidate()
                }
                lastX = event.x
                lastY = event.y
            }
            MotionEvent.ACTION_UP -> if (!dragging && !multiTouch) tap(event.x, event.y)
        }
        // Consumes every event while enabled, so the gesture's later events keep arriving.
        return true
    }

    /** Paints the region under a point of the view if it is unpainted and of the selected group. */
    private fun tap(x: Float, y: Float) {
        val set = setHolder?.colorSet ?: return
        val group = setHolder?.group ?: return
        val point = floatArrayOf(x, y)
        // The inverse of drawMatrix takes the touch from view into picture pixels.
        Matrix().also { drawMatrix().invert(it) }.mapPoints(point)
        val px = point[0].toInt()
        val py = point[1].toInt()
        // Checked on the floats first because toInt truncates toward zero: a point at -0.5 would
        // become 0 and hit the first column.
        if (point[0] < 0 || point[1] < 0 || px >= set.width || py >= set.height) return
        val region = set.regionOf[py * set.width + px]
        if (region < 0 || region in set.painted || set.regions[region].group != group.id) return
        if (settings().fillAnimation) {
            // Copied because refreshRender may write the new picture into this same bitmap;
            // without the copy the old image would already show the paint.
            before = bitmap?.copy(Bitmap.Config.ARGB_8888, false)
            fillX = x
            fillY = y
            ValueAnimator.ofFloat(0f, 1f).apply {
                duration = FILL_MILLIS
                addUpdateListener { spread = it.animatedFraction; invalidate() }
                // Clearing the old picture ends the circle clip, so later frames draw the new
                // picture alone.
                doOnEnd { before = null; invalidate() }
            }.start()
        }
        // Painted at once even while the animation runs; the spread only changes what is drawn.
        set.paint(region)
        refreshRender(this)
        onFill?.invoke(region)
    }

    /**
     * Picture pixel (x, y) maps to (bounds.left + x × scale, bounds.top + y × scale); scale 2 with
     * bounds.left 0 puts x = 100 at 200.
     */
    private fun drawMatrix(): Matrix {
        val transform = renderer.zoomController.transform
        val bounds = transform.bounds
        val scale = transform.drawScale()
        drawMatrix.setScale(scale, scale)
        drawMatrix.postTranslate(bounds.left, bounds.top)
        return drawMatrix
    }

    /**
     * The picture's regions and the zoom of the canvas.
     */
    inner class Renderer {
        val loader = Loader()
        val zoomController = ZoomController()
    }

    class Loader {
        /** The picture's regions by id. */
        var colorData = SparseArray<ColorInfo>()
    }

    inner class ZoomController {
        val transform = Transform()
        @Volatile var isAnimating = false
        /** The zoom of a hint. */
        val targetScale = 3f
        var viewWidth = 0f
        var viewHeight = 0f
        /**
         * 1 without a picture, which keeps drawScale from dividing by zero.
         */
        val imageWidth get() = setHolder?.colorSet?.width?.toFloat() ?: 1f
        val imageHeight get() = setHolder?.colorSet?.height?.toFloat() ?: 1f
        /** Runs once a zoom animation has settled. */
        val delayedTask = Runnable { refresh() }

        fun refresh() {
            transform.updateBounds()
            invalidate()
        }
    }

    /**
     * The zoom and pan of the canvas. [matrix] holds the zoom (1 = the picture fits the view) and
     * the offset of the picture's centre from the view's centre, x to the right and y downwards;
     * [bounds] is where the picture shows in the view.
     */
    inner class Transform {
        /**
         * The offset is stored as the matrix translation, measured from the view's centre, not
         * from its corner.
         */
        val matrix = Matrix()
        val matrixValues = FloatArray(9)
        val bounds = RectF()

        fun currentScale(): Float {
            matrix.getValues(matrixValues)
            return matrixValues[Matrix.MSCALE_X]
        }

        /** Sets the zoom about a point of the view, which stays where it is. */
        fun scaleTo(sx: Float, sy: Float, px: Float, py: Float, update: Boolean) {
            val zoom = renderer.zoomController
            // The pivot is turned into centre-relative coordinates; with scale 1 and the view's
            // centre as pivot the matrix becomes identity, which is how finishColoring shows the
            // whole picture fitted and centred.
            matrix.setScale(sx, sy, px - zoom.viewWidth / 2f, py - zoom.viewHeight / 2f)
            if (update) updateBounds()
        }

        fun scaleBy(factor: Float, px: Float, py: Float) {
            val scale = currentScale()
            // Clamped to MIN_SCALE to MAX_SCALE, then applied as a ratio: at zoom 10 a factor of 2
            // becomes 15.056 / 10 ≈ 1.51.
            val target = (scale * factor).coerceIn(MIN_SCALE, MAX_SCALE)
            val zoom = renderer.zoomController
            matrix.postScale(target / scale, target / scale, px - zoom.viewWidth / 2f, py - zoom.viewHeight / 2f)
            updateBounds()
        }

        /** Moves the picture, keeping its centre on the view's. */
        fun panBy(dx: Float, dy: Float) {
            matrix.postTranslate(dx, dy)
            updateBounds()
            matrix.getValues(matrixValues)
            // The offset is held to half the shown picture's size, so after a pan the view's
            // centre stays over the picture; a picture shown 800 px wide allows −400 to 400
            // horizontally.
            matrixValues[Matrix.MTRANS_X] = matrixValues[Matrix.MTRANS_X].coerceIn(-bounds.width() / 2, bounds.width() / 2)
            matrixValues[Matrix.MTRANS_Y] = matrixValues[Matrix.MTRANS_Y].coerceIn(-bounds.height() / 2, bounds.height() / 2)
            matrix.setValues(matrixValues)
            updateBounds()
        }

        /** View pixels per picture pixel. */
        fun drawScale(): Float {
            val zoom = renderer.zoomController
            // Zoom times the fit factor: a 540×600 picture in a 1080×1920 view fits at min(2, 3.2)
            // = 2, so zoom 1.5 gives 3 view px per picture px.
            return currentScale() * min(zoom.viewWidth / zoom.imageWidth, zoom.viewHeight / zoom.imageHeight)
        }

        fun updateBounds() {
            val zoom = renderer.zoomController
            matrix.getValues(matrixValues)
            val width = zoom.imageWidth * drawScale()
            val height = zoom.imageHeight * drawScale()
            // View 1080 wide, picture 540 wide at drawScale 2 and offset 0 gives width 1080 and
            // left 540 + 0 − 540 = 0.
            val left = zoom.viewWidth / 2 + matrixValues[Matrix.MTRANS_X] - width / 2
            val top = zoom.viewHeight / 2 + matrixValues[Matrix.MTRANS_Y] - height / 2
            bounds.set(left, top, left + width, top + height)
        }
    }

    companion object {
        private const val REPLAY_FRAME = 50L
        private const val REPLAY_MILLIS = 3000L
        private const val MIN_SCALE = 0.816f
        private const val MAX_SCALE = 15.056f
        private const val MIN_TEXT = 6f
        private const val NUMBER = 0xFF757575.toInt()
        private const val UNPAINTED = 0xFFEEEEEE.toInt()
        private const val SELECTED = 0xFFC8C8C8.toInt()
        private const val FILL_MILLIS = 300L

        /** The player's colouring settings as stored (the Settings page's and the panel's). */
        @JvmStatic
        fun settings() = IndexedLambda.STORED_SETTINGS_STATE(ColorSettingsState()) as ColorSettingsState

        /**
         * The look of the selected group's unpainted areas, as a tile: the stored highlight
         * style's image (the two mosaics) or its colour.
         */
        @JvmStatic
        fun highlight(context: Context): Bitmap {
            val mode = settings().colorMode
            // The first two modes are images used as tiles; the rest are colours, wrapped in a 1×1
            // bitmap so picture() tiles both the same way.
            return if (mode.ordinal < 2) BitmapFactory.decodeResource(context.resources, mode.resId)
            else Bitmap.createBitmap(intArrayOf(context.getColor(mode.resId)), 1, 1, Bitmap.Config.ARGB_8888)
        }

        @JvmStatic
        fun refresh(view: ColorView) {
            view.renderer.zoomController.refresh()
        }

        /**
         * Redraws the picture from its painted regions and the selected group; the highlight
         * style is read only while a group is selected, as only its regions show it.
         */
        @JvmStatic
        fun refreshRender(view: ColorView) {
            val set = view.setHolder?.colorSet ?: return
            val group = view.setHolder?.group
            // With no group selected, both the selected id and the highlight are null, so every
            // unpainted region shows plain UNPAINTED grey.
            view.bitmap = picture(set, group?.id, view.bitmap, group?.let { highlight(view.context) })
            view.invalidate()
        }

        /** The picture as the canvas draws it, in [reuse] if that fits; [highlight] tiles the selected group. */
        @JvmStatic
        fun picture(set: ColorSet, selected: Int?, reuse: Bitmap?, highlight: Bitmap? = null): Bitmap {
            val tile = highlight?.run { IntArray(width * height).also { getPixels(it, 0, width, 0, 0, width, height) } }
            val out = IntArray(set.pixels.size) { p ->
                val region = set.regionOf[p]
                when {
                    region < 0 || region in set.painted -> set.pixels[p] or (0xFF shl 24)
                    // The tile repeats over the picture: pixel (37, 5) with a 16×16 tile reads
                    // tile index 5 × 16 + 5 = 85; without a tile the region shows SELECTED grey.
                    set.regions[region].group == selected ->
                        tile?.get(p / set.width % highlight!!.height * highlight.width + p % set.width % highlight.width) ?: SELECTED
                    else -> UNPAINTED
                }
            }
            // Reused only if mutable and the same size, as setPixels needs a mutable bitmap;
            // otherwise a new one is made.
            val bitmap = reuse?.takeIf { it.isMutable && it.width == set.width && it.height == set.height }
                ?: Bitmap.createBitmap(set.width, set.height, Bitmap.Config.ARGB_8888)
            bitmap.setPixels(out, 0, set.width, 0, 0, set.width, set.height)
            return bitmap
        }

        /** The picture is done: it shows whole again. */
        @JvmStatic
        fun finishColoring(view: ColorView) {
            view.renderer.zoomController.transform.scaleTo(1f, 1f, view.width / 2f, view.height / 2f, true)
            refreshRender(view)
        }
    }
}
