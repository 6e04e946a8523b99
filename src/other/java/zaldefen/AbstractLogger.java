/*
 * Abstract Logger2 subclass whose constructor passes null to its superclass.
 */
package zaldefen;

public abstract class AbstractLogger extends Logger2 {
    protected AbstractLogger() {
        super(null);
    }
}
