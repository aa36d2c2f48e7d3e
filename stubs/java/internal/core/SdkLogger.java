// Stand-in for the ad SDK's logger: it writes to the Android log.
package internal.core;

import android.util.Log;

public class SdkLogger {
    public static void log(String tag, String action, String platform, String placement, String adType, String message) {
        Log.i(tag, action + " " + platform + " " + placement + " " + adType + ": " + message);
    }
}
