// Stand-in for the ad SDK's base application.
package com.garlavel.sdk.plugin;

import android.app.Application;

public class BaseApplication extends Application {
}
