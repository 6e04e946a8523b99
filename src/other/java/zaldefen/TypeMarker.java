/*
 * Empty abstract base class with no members.
 */
package zaldefen;

public abstract class TypeMarker {
}
