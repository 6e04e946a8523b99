/*
 * Abstract base for the load states; it adds no members beyond its interface.
 */
package app.colordetail;

public abstract class LoadState implements effect.ResetEffectCoroutine {
}
