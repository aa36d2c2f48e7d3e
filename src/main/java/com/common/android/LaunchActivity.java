package com.common.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.common.android.social_network.SocialNetworkCenter;
import com.common.android.systemfunction.PPSystemFunction;
import com.common.android.systemfunction.listener.AnalyticsListener;
import com.common.android.systemfunction.officalwebsite.OfficalWebsiteJni;
import com.garlavel.libqixun.IFLibsLauncher;
import com.garlavel.libqixun.ads.IFAdsManager;

import org.cyderix.libray.analyticssdk.PPAnalytics;

/**
 * The game's start: loads the native game library, creates and joins every bridge that it calls,
 * and relays each lifecycle event to them as an IFLibsLauncher.ACTION_FILTER broadcast.
 */
public abstract class LaunchActivity extends Activity {

    public abstract boolean getDebugMode();

    public abstract boolean isMultipleTouch();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Every bridge calls native code when it is made, so the library comes first.
        System.loadLibrary("game");
        PPSystemFunction.setup(this, 32);
        PPSystemFunction.getInstance().setMultipleTouchEnabled(isMultipleTouch());
        PPAnalytics.getInstance().setDebugMode(getDebugMode());
        PPAnalytics.getInstance().startSession(this, PPAnalytics.UMENG);
        OfficalWebsiteJni.setup(this);
        OfficalWebsiteJni.getInstance().setAnalyticsLitener(new AnalyticsListener() {
            @Override
            public void onAnalytics(String category, String action, String label, long value) {
                PPAnalytics.getInstance().sendEvent(category, action, label);
            }
        });
        SocialNetworkCenter.getInstance().init(this);
        IFLibsLauncher.initialize(this);
        IFAdsManager.getInstance().setDebugMode(getDebugMode());
    }

    @Override
    protected void onStart() {
        super.onStart();
        sendBroadcast(lifeCircle(IFLibsLauncher.LIFE_START));
    }

    @Override
    protected void onResume() {
        super.onResume();
        sendBroadcast(lifeCircle(IFLibsLauncher.LIFE_RESUME));
    }

    @Override
    protected void onPause() {
        sendBroadcast(lifeCircle(IFLibsLauncher.LIFE_PAUSE));
        super.onPause();
    }

    @Override
    protected void onStop() {
        sendBroadcast(lifeCircle(IFLibsLauncher.LIFE_STOP));
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        sendBroadcast(lifeCircle(IFLibsLauncher.LIFE_DESTROY));
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        sendBroadcast(lifeCircle(IFLibsLauncher.LIFE_ON_BACK_PRESSED));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Intent intent = lifeCircle(IFLibsLauncher.LIFE_ON_ACTIVIT_RESULT);
        intent.putExtra("requestCode", requestCode);
        intent.putExtra("resultCode", resultCode);
        intent.putExtra("data", data);
        sendBroadcast(intent);
    }

    /**
     * The broadcast stays inside the app. Below API 33 the receiver asks its senders for the
     * LIFE_CIRCLE permission, which the manifest gives the app.
     */
    private Intent lifeCircle(String event) {
        Intent intent = new Intent(IFLibsLauncher.ACTION_FILTER);
        intent.setPackage(getPackageName());
        intent.putExtra("life_circle", event);
        return intent;
    }
}
