/*
 * Returns the API level of the platform the app is running on.
 */
package app.util;

import android.os.Build;

public final class SdkUtil {
    public static int getSdkVersion() {
        return Build.VERSION.SDK_INT;
    }
}
