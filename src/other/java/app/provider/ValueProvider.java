/*
 * Single-method supplier that returns an untyped Object, which callers must cast.
 */
package app.provider;

public interface ValueProvider {
    Object get();
}
