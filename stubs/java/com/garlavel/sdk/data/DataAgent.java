// Stand-in for the ad SDK's data agent: it keeps the application that it was started with.
package com.garlavel.sdk.data;

import android.app.Application;

public class DataAgent {
    public static Application application;

    public static void initInApplication(Application app) {
        application = app;
    }
}
