/*
 * Mutable float width and height holder, both starting at zero.
 */
package colorgame.render;

public final class Dimensions
{
    public float width;
    public float height;

    public Dimensions()
    {
    }
}
