/*
 * Stand-in for ThinkingData's SDK configuration (the SDK is not served here; its stand-in sends
 * nothing, so nothing here is kept). Only the members the app calls.
 */
package cn.thinkingdata.android;

import android.content.Context;
import java.util.TimeZone;

public class TDConfig {
    /**
     * Ignores its arguments and returns a new config.
     */
    public static TDConfig getInstance(Context context, String appId, String serverUrl) {
        return new TDConfig();
    }

    public void setDefaultTimeZone(TimeZone timeZone) {
    }
}
