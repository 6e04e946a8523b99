/*
 * Stand-in for ThinkingData's SDK configuration (the SDK is not served here). Only the members the
 * app calls.
 */
package cn.thinkingdata.android;

import android.content.Context;
import java.util.TimeZone;

public class TDConfig {
    final String appId;
    final String serverUrl;
    TimeZone timeZone = TimeZone.getDefault();

    private TDConfig(String appId, String serverUrl) {
        this.appId = appId;
        this.serverUrl = serverUrl;
    }

    public static TDConfig getInstance(Context context, String appId, String serverUrl) {
        return new TDConfig(appId, serverUrl);
    }

    public void setDefaultTimeZone(TimeZone timeZone) {
        this.timeZone = timeZone;
    }
}
