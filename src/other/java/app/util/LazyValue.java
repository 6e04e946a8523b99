/*
 * Double-checked locking. get reads the volatile value without a lock, and only while it still
 * holds the sentinel does it lock and check again.
 */
package app.util;

import provider.ValueProvider;

// Thread-safe lazy wrapper: asks the supplier once, caches the result and drops the supplier.
public final class LazyValue implements ValueProvider {

    /**
     * Compared by identity, so a supplier result of null is cached like any other value.
     */
    public static final Object UNINITIALIZED = new Object();

    public volatile ValueProvider supplier;

    public volatile Object value;

    public LazyValue(ValueProvider supplier) {
        value = UNINITIALIZED;
        this.supplier = supplier;
    }

    @Override
    public final Object get() {
        Object result = value;
        Object uninitialized = UNINITIALIZED;
        if (result == uninitialized) {
            synchronized (this) {
                // Re-read under the lock so a thread that lost the race returns the stored value
                // instead of calling the supplier again.
                result = value;
                if (result == uninitialized) {
                    result = supplier.get();
                    value = result;
                    // Releases whatever the supplier references, since value is now set.
                    supplier = null;
                }
            }
        }
        return result;
    }
}
