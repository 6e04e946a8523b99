/*
 * Stateless SubscribeIntent singleton, shared through INSTANCE and compared by identity.
 */
package ui.paging;

import intent.SubscribeIntent;

public final class LoadRetry extends SubscribeIntent {
    public static final LoadRetry INSTANCE = new LoadRetry();
}
