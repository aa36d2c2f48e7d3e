/*
 * Sets up enabled ad networks and the data agent when the application is created. initAdNetworks
 * stores the application in AppHolder, then starts each network that AdPlatformConfig reports as
 * enabled. After that, DataAgent is initialised with the stored application.
 */
package com.garlavel.sdk;

import com.garlavel.sdk.data.DataAgent;

import internal.core.AdPlatformConfig;
import internal.core.AdxmiInitializer;
import internal.core.DuappsInitializer;
import internal.core.HeyzapInitializer;
import internal.core.BatmobiInitializer;
import internal.core.MobvistaInitializer;
import internal.core.AppHolder;
import internal.core.SdkLogger;

public class BaseApplication extends com.garlavel.sdk.plugin.BaseApplication {
    @Override
    public void onCreate() {
        super.onCreate();
        // This must run before DataAgent.initInApplication, because AppHolder.application is only
        // set inside initAdNetworks.
        initAdNetworks(this);
        DataAgent.initInApplication(AppHolder.application);
    }
    private static void initAdNetworks(com.garlavel.sdk.plugin.BaseApplication application) {
        AppHolder.application = application;
        // Each network is checked on its own, so any combination of the five may start, in this
        // fixed order.
        if (AdPlatformConfig.isPlatformEnabled("mobvista")) {
            SdkLogger.log("BaseApplication", "initAd", "mobvista", null, null, "mobvista init from application");
            MobvistaInitializer.init();
        }
        if (AdPlatformConfig.isPlatformEnabled("duapps")) {
            SdkLogger.log("BaseApplication", "initAd", "duapps", null, null, "duapps init from application");
            DuappsInitializer.init();
        }
        if (AdPlatformConfig.isPlatformEnabled("adxmi")) {
            SdkLogger.log("BaseApplication", "initAd", "adxmi", null, null, "youmi init from application");
            AdxmiInitializer.init();
        }
        if (AdPlatformConfig.isPlatformEnabled("batmobi")) {
            SdkLogger.log("BaseApplication", "initAd", "batmobi", null, null, "Batmobi init from application");
            BatmobiInitializer.init();
        }
        if (AdPlatformConfig.isPlatformEnabled("heyzap")) {
            SdkLogger.log("BaseApplication", "initAd", "heyzap", null, null, "Heyzap init from application");
            HeyzapInitializer.init();
        }
    }
}
