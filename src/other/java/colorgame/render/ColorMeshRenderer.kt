/*
 * Draws a ColorMesh through a ViewTransform. It uses premultiplied-alpha blending and the shaders
 * loaded in init. createProgram copies the view size into the transform and the AdClickAction.
 * onInitialize then uploads the MVP matrix, an identity texture matrix and the sketchType and
 * smoothLine uniforms. translate and scaleAt change the main transform and apply the same step to
 * the AdClickAction, and scaleAt then recomputes smoothLine. RendererAnimationListener uses the
 * animating flag and updateTask.
 */
package colorgame.render

import android.opengl.GLES20
import mesh.ColorMesh
import sketch.RenderMode
import task.DelayedTask
import util.DurationUtils

/**
 * 上色渲染器，扩展ShaderNode。
 * 管理ViewTransform与渲染模式，处理缩放/平移。
 */
class ColorMeshRenderer(colorMesh: ColorMesh) : ShaderNode() {

    /**
     * Holds 0 or 1. updateSmoothFlag sets it from the x scale, and onInitialize passes it to the
     * shader.
     */
    @JvmField var smoothLine = 0

    /** 属性 - 动画状态标志 */
    @JvmField var animating = false

    /**
     * Fractions of the shorter view side. translate uses them to decide when a movement is halved.
     */
    @JvmField val horizontalEdgeRatio = 0.495f
    @JvmField val verticalEdgeRatio = 0.495f
    /**
     * scaleAt checks these against the matrix scale entries and drops any step that would grow
     * past maxScale or shrink below minScale.
     */
    @JvmField val minScale = 0.816f
    @JvmField val maxScale = 15.056f
    @JvmField val snapRatio = 0.892f

    // 状态标志
    @JvmField var needsRedraw = true

    // 视图变换（MVP矩阵）
    @JvmField val transform = ViewTransform()

    // 当前渲染模式
    @JvmField var sketchType = RenderMode.Mono

    @JvmField val adClickAction = AdClickAction(colorMesh)
    /**
     * The x scale must be strictly above this value: 2.5 gives smoothLine 1, while 2.0 gives 0.
     */
    @JvmField var smoothThreshold = 2.0f

    /**
     * GL_ONE with GL_ONE_MINUS_SRC_ALPHA is blending for premultiplied-alpha colour.
     */
    init {
        ready = true
        srcBlend = GLES20.GL_ONE
        dstBlend = GLES20.GL_ONE_MINUS_SRC_ALPHA
        transform.fitMode = 1
        loadVertexShader("render/vertex_mat.glsl")
        loadFragmentShader("render/final_frag.glsl")
    }

    /**
     * Properties and init run in declaration order, so this is created after the shaders are
     * loaded. RendererAnimationListener removes it from RenderQueue.
     */
    @JvmField val updateTask = DelayedTask(this, 2)

    /** 根据缩放级别更新平滑线标志 */
    fun updateSmoothFlag() {
        smoothLine = if (transform.scaleX > smoothThreshold) 1 else 0
    }

    /** Pass the current view size on to both transforms */
    override fun createProgram() {
        super.createProgram()
        // The size is read after super.createProgram, so the transforms get whatever viewWidth and
        // viewHeight hold at this point.
        val w = viewWidth
        val h = viewHeight
        transform.viewWidth = w.toFloat()
        transform.viewHeight = h.toFloat()
        adClickAction.setSize(w, h)
    }

    /** Bind the MVP and texture matrices and the shader flags */
    override fun onInitialize() {
        super.onInitialize()
        val mvpUniform = GLES20.glGetUniformLocation(programId, "uMVPMatrix")
        val texUniform = GLES20.glGetUniformLocation(programId, "uTexMatrix")
        GLES20.glUniformMatrix4fv(mvpUniform, 1, false, transform.mvpMatrix, 0)
        // The scratch matrix is overwritten with identity here, so any earlier content is lost.
        val identityMatrix = ViewTransform.scratchMatrix
        android.opengl.Matrix.setIdentityM(identityMatrix, 0)
        GLES20.glUniformMatrix4fv(texUniform, 1, false, identityMatrix, 0)
        setUniformInt("sketchType", sketchType.value)
        setUniformInt("smoothLine", smoothLine)
    }

    companion object {
        @JvmField val FLAG_NONE = 0
    }

    /** Translate the view by the given offsets, halving them when pushed past the edges */
    fun translate(dx: Float, dy: Float) {
        // x is negated and y is kept as given, matching the transform's axis directions.
        var translationX = -dx
        var translationY = dy

        val bounds = transform.bounds
        val viewW = viewWidth
        val viewH = viewHeight
        // edgeSize is the shorter side. For a 1080x1920 view it is 1080, so the threshold is 0.495
        // * 1080 = 534.6.
        val edgeSize = if (viewW > viewH) viewH.toFloat() else viewW.toFloat()

        // Moving further out past an edge is halved. For example, dx = 10 gives translationX =
        // -10, and with bounds.right at 500 (≤ 534.6) it becomes -5.
        if (bounds.right <= horizontalEdgeRatio * edgeSize && translationX < 0.0f)
            translationX /= 2.0f
        if (bounds.left >= horizontalEdgeRatio * edgeSize && translationX > 0.0f)
            translationX /= 2.0f
        val edgeSize2 = if (viewW > viewH) viewH.toFloat() else viewW.toFloat()

        if (bounds.bottom <= verticalEdgeRatio * edgeSize2 && translationY > 0.0f)
            translationY /= 2.0f
        // The top edge is measured from the view height minus the margin, not from zero.
        if (bounds.top >= viewH - verticalEdgeRatio * edgeSize2 && translationY < 0.0f)
            translationY /= 2.0f

        // Both get the same final offsets, so the AdClickAction stays aligned with the picture.
        transform.translate(translationX, translationY)
        adClickAction.translate(translationX, translationY)
    }

    /** Scale the view around a pivot point */
    fun scaleAt(sx: Float, sy: Float, cx: Float, cy: Float) {
        var actualSx = sx
        var actualSy = sy

        // Inline min/max clamp scale
        val mvArray = transform.matrixValues
        // In android.graphics.Matrix, entries 0 and 4 are the x and y scale. They are also stored
        // into scaleValues.
        transform.matrix.getValues(mvArray)
        transform.scaleValues[0] = mvArray[0]
        transform.scaleValues[1] = mvArray[4]
        val compMinScale = minScale
        val compMaxScale = maxScale
        // With a current x scale of 15.1, sx = 1.2 becomes 1, but sx = 0.9 is still applied. Each
        // axis is clamped on its own.
        if (actualSx > 1.0f && mvArray[0] >= compMaxScale || actualSx < 1.0f && mvArray[0] <= compMinScale) actualSx = 1.0f
        if (actualSy > 1.0f && mvArray[4] >= compMaxScale || actualSy < 1.0f && mvArray[4] <= compMinScale) actualSy = 1.0f

        // If both factors end up near 1, the method returns without updating the layout or the
        // smooth flag.
        if (DurationUtils.isNearZero(actualSx - 1.0f) && DurationUtils.isNearZero(actualSy - 1.0f)) return

        // The pivot is given relative to the view centre, because the transform works around the
        // centre.
        transform.matrix.postScale(actualSx, actualSy, cx - transform.viewWidth / 2.0f, cy - transform.viewHeight / 2.0f)
        transform.updateLayout()
        // The secondary transform uses its own view size for the pivot.
        if (adClickAction.hasSecondary) {
            val secondary = adClickAction.secondaryTransform
            secondary.matrix.postScale(actualSx, actualSy, cx - secondary.viewWidth / 2.0f, cy - secondary.viewHeight / 2.0f)
            secondary.updateLayout()
        }
        updateSmoothFlag()
    }
}
