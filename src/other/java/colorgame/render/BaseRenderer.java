/*
 * Abstract ShaderRenderer base: the no-argument constructor passes false upward, the int
 * constructor true.
 */
package colorgame.render;

public abstract class BaseRenderer
    extends ShaderRenderer
{
    public int flags;
    public int textureUnit2;

    public BaseRenderer()
    {
        super(false);
    }

    public BaseRenderer(int i)
    {
        super(true);
    }
}
