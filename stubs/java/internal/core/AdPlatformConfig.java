// Stand-in for the ad SDK's network switch: the networks that are on are named, separated by
// commas, in the app manifest's "ad_platforms" meta-data.
package internal.core;

import android.content.pm.PackageManager;
import android.os.Bundle;

import java.util.Arrays;

public class AdPlatformConfig {
    public static boolean isPlatformEnabled(String name) {
        try {
            Bundle metaData = AppHolder.application.getPackageManager().getApplicationInfo(
                    AppHolder.application.getPackageName(), PackageManager.GET_META_DATA).metaData;
            String names = metaData == null ? null : metaData.getString("ad_platforms");
            return names != null && Arrays.asList(names.split(",")).contains(name);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
