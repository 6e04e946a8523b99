/*
 * Stateless SubscribeIntent singleton; it has no equals override, so compare it by identity.
 */
package ui.paging;

import intent.SubscribeIntent;

public final class LoadEnd extends SubscribeIntent {
    public static final LoadEnd INSTANCE = new LoadEnd();
}
