/*
 * Marker interface with no methods; ElapsedOrWallClock implements it.
 */
package timing;

public interface Clock
{
}
