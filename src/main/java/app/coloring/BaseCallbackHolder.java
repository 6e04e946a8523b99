package app.coloring;

/**
 * Adds no members to KeyType; subclasses only supply distinct instances.
 */
public abstract class BaseCallbackHolder {
}
