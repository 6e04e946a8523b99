/*
 * Holds an Android Matrix of pan and zoom in view pixels and turns it into an OpenGL
 * model-view-projection matrix plus the image's on-screen pixel rectangle. The orthographic
 * projection and camera are computed only on the first updateLayout, from viewWidth, viewHeight,
 * imageWidth, imageHeight and fitMode, so those fields must be set before that call; later changes
 * to them have no effect while projectionReady stays true. translate always rebuilds mvpMatrix and
 * imageBounds through updateLayout, and setScale does so only when update is true.
 */
package colorgame.render;

import android.graphics.Matrix;
import android.graphics.RectF;

public final class ViewTransform
{
    public float viewWidth;
    public float viewHeight;
    public float imageWidth;
    public float imageHeight;
    public int fitMode;
    /**
     * Width and height of the ortho box in projection units, 2.0 until the first updateLayout
     * replaces them.
     */
    public float scaleX = 2.0F;
    public float scaleY = 2.0F;
    public final float[] projectionMatrix;
    public final float[] viewProjectionMatrix;
    public final float[] viewMatrix;
    public final float[] modelMatrix;
    public final android.graphics.Matrix matrix;
    public final float[] matrixValues;
    public final float[] tmpPoint;
    public final RectF contentBounds;
    public final float[] mvpMatrix;
    public final RectF imageBounds;
    public boolean projectionReady;
    public static final float[] scratchMatrix;

    static {
        scratchMatrix = new float[16];
    }

    public ViewTransform()
    {
        this.projectionMatrix = new float[16];
        this.viewProjectionMatrix = new float[16];
        this.viewMatrix = new float[16];
        this.modelMatrix = new float[16];
        this.matrix = new android.graphics.Matrix();
        this.matrixValues = new float[9];
        this.tmpPoint = new float[2];
        this.contentBounds = new RectF();
        this.mvpMatrix = new float[16];
        this.imageBounds = new RectF();
        this.projectionReady = false;
        this.matrix.reset();
        android.opengl.Matrix.setIdentityM(this.projectionMatrix, 0);
        android.opengl.Matrix.setIdentityM(this.viewProjectionMatrix, 0);
        android.opengl.Matrix.setIdentityM(this.mvpMatrix, 0);
        android.opengl.Matrix.setIdentityM(this.viewMatrix, 0);
    }

    /**
     * Element 0 of the matrix values is its x scale entry.
     */
    public float getScaleX()
    {
        this.matrix.getValues(this.matrixValues);
        return this.matrixValues[0];
    }

    public void updateLayout()
    {
        float f;
        float f2;
        float f3;
        float f4;
        // f is the view aspect and f2 the image aspect; a zero viewHeight or imageHeight makes
        // these infinite or NaN.
        if (!this.projectionReady) {
            this.projectionReady = true;
            f = this.viewWidth / this.viewHeight;
            f2 = this.imageWidth / this.imageHeight;
            // Orthographic bounds chosen from the fit mode and the view and image aspect ratios
            float left;
            float right;
            float bottom;
            float top;
            switch (this.fitMode) {
            // Example: a 1080x1920 view (aspect 0.5625) and a square image take the first branch,
            // giving x from -0.5625 to 0.5625 and y from -1 to 1, so the box has the view's 0.5625
            // ratio.
            default:
                if (f2 > f) {
                    left = -f / f2;
                    right = f / f2;
                    bottom = -1.0F;
                    top = 1.0F;
                } else {
                    left = -1.0F;
                    right = 1.0F;
                    bottom = -f2 / f;
                    top = f2 / f;
                }
                break;
            // Mode 1 picks the opposite branch: the same square image gets x from -1 to 1 and y
            // from -1.78 to 1.78.
            case 1:
                if (f2 > f) {
                    left = -1.0F;
                    right = 1.0F;
                    bottom = -f2 / f;
                    top = f2 / f;
                } else {
                    left = -f / f2;
                    right = f / f2;
                    bottom = -1.0F;
                    top = 1.0F;
                }
                break;
            // Mode 2 ignores both aspects, so a unit-square box is stretched over any non-square
            // view.
            case 2:
                left = -1.0F;
                right = 1.0F;
                bottom = -1.0F;
                top = 1.0F;
                break;
            // Mode 3 keeps the top edge at 1 or the left edge at -1 and extends the opposite side:
            // the square image gives bottom 1 - 2/0.5625, about -2.56.
            case 3:
                if (f2 > f) {
                    left = -1.0F;
                    right = 1.0F;
                    bottom = 1.0F - 2.0F * f2 / f;
                    top = 1.0F;
                } else {
                    left = -1.0F;
                    right = 2.0F * f / f2 - 1.0F;
                    bottom = -1.0F;
                    top = 1.0F;
                }
                break;
            // Mode 4 mirrors mode 3, keeping the bottom edge at -1 or the right edge at 1.
            case 4:
                if (f2 > f) {
                    left = -1.0F;
                    right = 1.0F;
                    bottom = -1.0F;
                    top = 2.0F * f2 / f - 1.0F;
                } else {
                    left = 1.0F - 2.0F * f / f2;
                    right = 1.0F;
                    bottom = -1.0F;
                    top = 1.0F;
                }
                break;
            }
            this.scaleX = (right - left);
            this.scaleY = (top - bottom);
            android.opengl.Matrix.orthoM(this.projectionMatrix, 0, left, right, bottom, top, 1.0F, 3.0F);
            // The camera sits at z 1 looking at the origin with y up, so near 1 and far 3 keep z
            // from 0 down to -2 visible.
            android.opengl.Matrix.setLookAtM(this.viewMatrix, 0, 0.0F, 0.0F, 1.0F, 0.0F, 0.0F, 0.0F, 0.0F, 1.0F, 0.0F);
            android.opengl.Matrix.multiplyMM(this.viewProjectionMatrix, 0, this.projectionMatrix, 0, this.viewMatrix, 0);
        }
        // This part runs on every call, so pan and zoom changes still apply after the projection
        // is fixed.
        this.matrix.getValues(this.matrixValues);
        android.opengl.Matrix.setIdentityM(this.modelMatrix, 0);
        // Converts the pixel translation into ortho units, because scaleX units span viewWidth
        // pixels. For example, 540 px in a 1080 px view with scaleX 2 becomes 1.0. The y
        // translation is negated because view pixels grow downward while ortho y points up.
        android.opengl.Matrix.translateM(this.modelMatrix, 0, this.matrixValues[2] / this.viewWidth * this.scaleX, -this.matrixValues[5] / this.viewHeight * this.scaleY, 0.0F);
        // Because scaleM follows translateM, vertices are scaled about the origin first and then
        // shifted.
        android.opengl.Matrix.scaleM(this.modelMatrix, 0, this.matrixValues[0], this.matrixValues[4], 1.0F);
        android.opengl.Matrix.multiplyMM(this.mvpMatrix, 0, this.viewProjectionMatrix, 0, this.modelMatrix, 0);
        // f is the pixel width that the span x -1 to 1 covers after mvpMatrix, since clip space
        // spans two units across viewWidth pixels; f2 likewise for height.
        f = this.mvpMatrix[0] * this.viewWidth;
        f2 = this.mvpMatrix[5] * this.viewHeight;
        // The span is centred, then shifted by the clip translation scaled to pixels, with y
        // subtracted because pixel y grows downward: view 1080, f 540 and mvp[12] 0.5 give 270 +
        // 270 = 540.
        f3 = (this.viewWidth - f) / 2.0F + (this.mvpMatrix[12] * this.viewWidth) / 2.0F;
        f4 = (this.viewHeight - f2) / 2.0F - (this.mvpMatrix[13] * this.viewHeight) / 2.0F;
        this.imageBounds.set(f3, f4, f3 + f, f4 + f2);
    }

    public void setScale(float scaleX, float scaleY, float focusX, float focusY, boolean update)
    {
        // Matrix.setScale replaces any earlier pan; the focus is made relative to the view centre,
        // so 540 in a 1080 view becomes 0.
        this.matrix.setScale(scaleX, scaleY, focusX - this.viewWidth / 2.0F, focusY - this.viewHeight / 2.0F);
        if (update) {
            updateLayout();
        }
    }

    public void translate(float translateX, float translateY)
    {
        // postTranslate adds to the current pan in pixels instead of replacing it.
        this.matrix.postTranslate(translateX, translateY);
        updateLayout();
    }
}
