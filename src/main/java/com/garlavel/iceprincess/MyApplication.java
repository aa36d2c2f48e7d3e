/*
 * Application class that installs MultiDex right after the base context is attached, so classes in
 * extra dex files can load before onCreate.
 */
package com.garlavel.iceprincess;

import android.content.Context;
import android.support.multidex.MultiDex;

import com.garlavel.sdk.BaseApplication;

public class MyApplication extends BaseApplication{
    @Override
    protected void attachBaseContext(Context base)
    {    super.attachBaseContext (base);
        MultiDex.install (base);
    }
}
