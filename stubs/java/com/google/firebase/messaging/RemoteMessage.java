/*
 * Stand-in for Firebase Cloud Messaging's RemoteMessage (not served here): one message as FCM
 * hands it over, its notification keys (gcm.*, google.*) and its data pairs in one Bundle.
 */
package com.google.firebase.messaging;

import android.content.Intent;
import android.os.Bundle;
import java.util.HashMap;
import java.util.Map;

public final class RemoteMessage {
    private final Bundle bundle;

    public RemoteMessage(Bundle bundle) {
        this.bundle = bundle;
    }

    /** The data pairs: every string value but those under FCM's own keys. */
    public Map<String, String> getData() {
        Map<String, String> data = new HashMap<>();
        for (String key : bundle.keySet()) {
            Object value = bundle.get(key);
            if (value instanceof String && !key.startsWith("gcm.") && !key.startsWith("google.")) {
                data.put(key, (String) value);
            }
        }
        return data;
    }

    /** The message as an intent, the whole Bundle as its extras. */
    public Intent toIntent() {
        return new Intent().putExtras(bundle);
    }
}
