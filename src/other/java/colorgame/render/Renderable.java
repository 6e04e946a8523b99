/*
 * Empty marker interface; implementing it requires no methods at all.
 */
package colorgame.render;

public interface Renderable
{
}
