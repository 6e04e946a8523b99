/*
 * Static wrappers over Android 11 (API 30) methods: the SDK extension version for level 30,
 * exit-info toString, and window decor fitting.
 */
package device;

import android.app.ApplicationExitInfo;
import android.os.ext.SdkExtensions;
import android.view.Window;

public abstract class DeviceUtils
{
    public static int getSdkExtensionVersion()
    {
        return SdkExtensions.getExtensionVersion(30);
    }

    public static void logExitInfo(ApplicationExitInfo applicationExitInfo)
    {
        applicationExitInfo.toString();
    }

    public static void fitWindowToSystem(Window window)
    {
        window.setDecorFitsSystemWindows(true);
    }
}
