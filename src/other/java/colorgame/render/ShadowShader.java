/*
 * Configures a textured shader that draws either a bitmap texture tiled across the view or one
 * flat color. The constructor sets texture units and blend factors and loads
 * render/shadow_frag.glsl. In tiled mode onPrepare loads the texture, and onApplyUniforms then
 * sends curGroup, shadowMode and either tileFactor or shadowColor. loadTexture derives the tile
 * factors from the view size over the bitmap size, so viewWidth and viewHeight must be set before
 * it runs.
 */
package colorgame.render;

import android.graphics.Bitmap;
import android.opengl.GLES20;

import java.util.concurrent.atomic.AtomicBoolean;

import config.DebugTags;
import config.TextureTags;
import texture.TextureLoader;
import util.DateUtils;

public final class ShadowShader
    extends TexturedShader
{
    public static final int DEFAULT_FLAGS;
    public int textureId;
    public int bufferId;
    public final AtomicBoolean loaded;
    public float tileFactorX;
    public float tileFactorY;
    public final float[] tileFactor;
    public final float[] shadowColor;
    public float groupIndex;
    public boolean tiled;
    public Object source;

    static {
        DEFAULT_FLAGS = 0;
    }

    public ShadowShader()
    {
        this.loaded = new AtomicBoolean(false);
        int i = DebugTags.TAG;
        this.tileFactorX = 1;
        this.tileFactorY = 1;
        this.tileFactor = new float[2];
        this.shadowColor = new float[] {
            0.5F, 0.5F, 0.5F, 1.0F
        };
        this.tiled = true;
        // 33985 and 33986 are GL_TEXTURE1 and GL_TEXTURE2.
        this.textureUnit2 = 33985;
        this.textureUnit = 33986;
        this.ready = true;
        // Blend factors 1 and 771 are GL_ONE and GL_ONE_MINUS_SRC_ALPHA, the premultiplied-alpha
        // blend.
        this.srcBlend = 1;
        this.dstBlend = 771;
        DateUtils.fill(this.clearColor, 0);
        this.loadFragmentShader("render/shadow_frag.glsl");
    }

    public void loadTexture()
    {
        label81: {
            // A loaded, non-zero texture skips all work; otherwise the previous id goes to
            // deleteTexture before a new bitmap is read.
            if (this.loaded.get() && 0 != this.textureId) {
                break label81;
            }
            int i = TextureTags.TAG;
            TextureLoader.deleteTexture(this.textureId);
            Bitmap bitmap = TextureLoader.loadBitmap(this.source);
            // A null bitmap leaves textureId unchanged but marks loaded false, so the next call
            // tries again.
            if (bitmap == null) {
                this.loaded.set(false);
                break label81;
            }
            float bitmapWidth = bitmap.getWidth();
            float bitmapHeight = bitmap.getHeight();
            // The factors count bitmap repeats across the view: a 1080x1920 view over a 540x480
            // bitmap gives 2.0 and 4.0.
            this.tileFactorX = this.viewWidth / bitmapWidth;
            this.tileFactorY = this.viewHeight / bitmapHeight;
            // 9729 is GL_LINEAR and 33071 GL_CLAMP_TO_EDGE; the last argument is true unless
            // source is an Integer.
            this.textureId = TextureLoader.createTexture(bitmap, 0, 9729, 33071, !(this.source instanceof Integer));
            if (0 != this.textureId) {
                this.loaded.set(true);
                // The new texture is attached only when a non-zero bufferId already exists.
                if (0 != this.bufferId) {
                    this.bufferId = this.bufferId;
                    if (0 != this.textureId) {
                        this.attachTexture(this.bufferId, this.textureId);
                    } else {
                        this.attachTexture(this.bufferId);
                    }
                }
            } else {
                this.loaded.set(false);
            }
        }
    }

    @Override
    public void onPrepare()
    {
        super.onPrepare();
        // Flat-color mode needs no bitmap, since it draws from shadowColor alone.
        if (this.tiled) {
            this.loadTexture();
        }
    }

    @Override
    public void onApplyUniforms()
    {
        super.onApplyUniforms();
        GLES20.glUniform1f(GLES20.glGetUniformLocation(this.programId, "curGroup"), this.groupIndex);
        // shadowMode 0 means tiling and 1 the flat color, matching which of the two uniforms is
        // sent below.
        GLES20.glUniform1i(GLES20.glGetUniformLocation(this.programId, "shadowMode"), this.tiled ? 0 : 1);
        if (this.tiled) {
            int location = GLES20.glGetUniformLocation(this.programId, "tileFactor");
            // The factors are copied into the reused array because glUniform2fv reads from a float
            // array.
            this.tileFactor[0] = this.tileFactorX;
            this.tileFactor[1] = this.tileFactorY;
            GLES20.glUniform2fv(location, 1, this.tileFactor, 0);
        } else {
            GLES20.glUniform4fv(GLES20.glGetUniformLocation(this.programId, "shadowColor"), 1, this.shadowColor, 0);
        }

    }
}
