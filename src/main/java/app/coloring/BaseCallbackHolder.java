package app.coloring;

/**
 * Adds no members; subclasses only supply distinct instances.
 */
public abstract class BaseCallbackHolder {
}
