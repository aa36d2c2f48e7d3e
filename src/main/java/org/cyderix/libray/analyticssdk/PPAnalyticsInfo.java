/*
 * Holds the category and action names used when sending events, the SDK version string, and a
 * lookup of values from the app manifest's meta-data entries. PPAnalytics compares the session
 * category case-insensitively, so callers may pass it in any case.
 */
package org.cyderix.libray.analyticssdk;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

public class PPAnalyticsInfo
{
    public static final String CATEGORY_USER = "User";
    public static final String CATEGORY_SESSION = "Session";
    public static final String CATEGORY_MODULE = "Module";
    public static final String CATEGORY_ADS = "Ads";
    // 交叉推广
    public static final String CATEGORY_CROSS = "MoreGame";
    public static final String CATEGORY_IAP = "IAP";
    public static final String CATEGORY_APP = "App_info";

    public static final String CATEGORY_DEFAULT = "Default";

    public static final String ACTION_ADS_REQUEST = "Request";
    public static final String ACTION_ADS_LOADED = "Loaded";
    public static final String ACTION_ADS_LOAD_FAILED = "Failed";
    public static final String ACTION_ADS_CLICKED = "Clicked";
    public static final String ACTION_ADS_REWARED = "Rewarded";
    public static final String ACTION_ADS_EXPANDEND = "Expanded";
    public static final String ACTION_ADS_COLLAPSED = "Dismiss";

    public static final String ACTION_VERSION = "Version";
    /**
     * getAllVersions reports this value, giving "AnalyticsSDK:1.0.0".
     */
    public static final String VESION = "1.0.0";

    /**
     * Builds "AnalyticsSDK:" followed by VESION; the context argument is not read.
     */
    public static String getAllVersions(Context context)
    {
        StringBuilder versions = new StringBuilder();
        versions.append("AnalyticsSDK:").append(VESION);

        return versions.toString();
    }

    static public String getMetaData(Context context, String name)
    {
        try
        {
            // Looks up the host app's own ApplicationInfo with GET_META_DATA so that its metaData
            // bundle is filled in.
            final ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            final Bundle bundle = appInfo.metaData;
            // no <meta-data> entries in the manifest
            if (bundle == null)
            {
                return null;
            }
            // Manifest values may be numbers or booleans, so toString turns them into text, e.g.
            // an integer 5 becomes "5".
            final Object value = bundle.get(name);

            if (value != null)
            {
                return value.toString();
            }
        }
        catch (final PackageManager.NameNotFoundException ex)
        {
        }

        // Null covers a missing name, a package lookup failure, or a value that is null.
        return null;
    }
}
