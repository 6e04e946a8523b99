/*
 * Stand-in for ThinkingData's analytics SDK (not served here): it keeps the events and user
 * properties it is given in memory instead of sending them. Only the members the app calls.
 */
package cn.thinkingdata.android;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import org.json.JSONObject;

public class ThinkingAnalyticsSDK {
    public enum AutoTrackEventType { APP_INSTALL, APP_START, APP_END }

    public final List<String> events = new ArrayList<>();
    /** Each event's properties, in the order of events. */
    public final List<JSONObject> properties = new ArrayList<>();
    public final JSONObject userProperties = new JSONObject();
    private final String distinctId = UUID.randomUUID().toString();

    /**
     * Builds a new instance on every call and ignores config, where ThinkingData returns one
     * shared instance for the app id.
     */
    public static ThinkingAnalyticsSDK sharedInstance(TDConfig config) {
        return new ThinkingAnalyticsSDK();
    }

    public static void enableTrackLog(boolean enable) {
    }

    public void enableAutoTrack(List<AutoTrackEventType> types) {
    }

    public String getDistinctId() {
        return distinctId;
    }

    public void track(String eventName) {
        track(eventName, new JSONObject());
    }

    public synchronized void track(String eventName, JSONObject properties) {
        events.add(eventName);
        this.properties.add(properties);
    }

    public void user_set(JSONObject properties) {
        java.util.Iterator<String> keys = properties.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            try {
                userProperties.put(key, properties.opt(key));
            } catch (org.json.JSONException e) {
                throw new IllegalArgumentException(e);
            }
        }
    }
}
