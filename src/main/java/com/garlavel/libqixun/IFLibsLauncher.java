/*
 * Relays the host Activity's lifecycle events to SDKAgent and starts the ads and more-games
 * modules. The events arrive as broadcasts whose "life_circle" string extra names the event.
 * initialize must run first: it registers the static receiver on the given Activity, stores that
 * Activity in a static field through the constructor, and then starts the SDK pieces. The receiver
 * makes every SDKAgent call with that stored Activity, and on a destroy event it unregisters
 * itself through finalizei. The isInitLaunch flag makes the first start event pass silently.
 */
package com.garlavel.libqixun;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.util.Log;

import com.garlavel.libqixun.ads.IFAdsManager;
import com.garlavel.libqixun.moregame.IFMoreGame;
import com.garlavel.sdk.ExitListener;
import com.garlavel.sdk.SDKAgent;

public class IFLibsLauncher {

    /**
     * Senders must use exactly this action string, because it is the only action in the receiver's
     * IntentFilter.
     */
    public static final String ACTION_FILTER = "org.garlavel.broadcast.life_cricle";
    public static final String LIFE_RESUME = "onResume";
    public static final String LIFE_PAUSE = "onPause";
    public static final String LIFE_START = "onStart";
    public static final String LIFE_STOP = "onStop";
    public static final String LIFE_DESTROY = "onDestroy";
    public static final String LIFE_ON_BACK_PRESSED = "onBackPressed";
    public static final String LIFE_ON_ACTIVIT_RESULT = "onActivityResult";

    private static Activity context;
    /**
     * True until the first onStart event arrives; that first start only clears the flag, and later
     * starts are logged.
     */
    private static boolean isInitLaunch = true;
    private static boolean isDebug = false;

    private static BroadcastReceiver lifeCircleReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context receiverContext, Intent intent) {
            // Broadcasts without this extra are ignored, and so are values that match none of the
            // LIFE_ constants.
            String life_circle = intent.getStringExtra("life_circle");
            if (life_circle == null) {
                return;
            }
            if (life_circle.equals(LIFE_RESUME)) {
                if (!isInitLaunch) {
                }
                // The static Activity is the one that registered the receiver in initialize.
                SDKAgent.onResume(context);
                Log.i(getClass().getName(), "garlaVelLog QiXun lifeCircleReceiver receive onResume.");
            } else if (life_circle.equals(LIFE_PAUSE)) {
                SDKAgent.onPause(context);
                Log.i(getClass().getName(), " lifeCircleReceiver receive onPause.");
            } else if (life_circle.equals(LIFE_START)) {
                if (isInitLaunch) {
                    isInitLaunch = false;
                } else {
                    Log.i(getClass().getName(), "garlaVelLog QiXun lifeCircleReceiver receive onStart.");
                }
            } else if (life_circle.equals(LIFE_STOP)) {
                Log.i(getClass().getName(), "garlaVelLog QiXun lifeCircleReceiver receive onStop.");
            } else if (life_circle.equals(LIFE_DESTROY)) {
                SDKAgent.onDestroy(context);
                Log.i(getClass().getName(), "garlaVelLog QiXun lifeCircleReceiver receive onDestroy.");
                // Unregisters after the SDK destroy call, so broadcasts that come later are not
                // delivered to this receiver.
                finalizei();
            } else if (life_circle.equals(LIFE_ON_BACK_PRESSED)) {
                Log.i(getClass().getName(), "garlaVelLog QiXun lifeCircleReceiver on back pressed");
                // Confirming the SDK exit dialog calls SDKAgent.exit, while declining it kills the
                // whole process by its own pid.
                SDKAgent.showExit(context, new ExitListener() {
                    @Override
                    public void onExit() {
                        SDKAgent.exit(context);
                    }

                    @Override
                    public void onNo() {
                        android.os.Process.killProcess(android.os.Process.myPid());
                    }
                });
            } else if (life_circle.equals(LIFE_ON_ACTIVIT_RESULT)) {
                Log.i(getClass().getName(), "garlaVelLog QiXun lifeCircleReceiver on Activity Result");
                int requestCode = intent.getIntExtra("requestCode", -100000);
                int resultCode = intent.getIntExtra("resultCode", -100000);
                Intent data = intent.getParcelableExtra("data");
            }
        }
    };

    public static void initialize(final Activity context) {
        // From API 33 on, Android requires an export flag, and RECEIVER_NOT_EXPORTED takes only
        // the app's own broadcasts; below that, senders must hold the package-derived permission.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(lifeCircleReceiver, new IntentFilter(ACTION_FILTER), Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(lifeCircleReceiver, new IntentFilter(ACTION_FILTER), context.getPackageName() + ".permission.LIFE_CIRCLE", null);
        }
        // The instance is discarded; the constructor is called only to store the Activity in the
        // static field the receiver uses.
        new IFLibsLauncher(context);
        SDKAgent.setFacebookAnalytics(true);
        IFMoreGame.getInstance().iniMoreSdk(context);
        IFAdsManager.getInstance().initAdsSDK(context);
    }

    /**
     * Unregisters from the Activity stored by initialize, so it needs initialize first; a second
     * call throws IllegalArgumentException from Android because the receiver is no longer
     * registered.
     */
    public static void finalizei() {
        context.unregisterReceiver(lifeCircleReceiver);
    }

    public IFLibsLauncher(Activity context) {
        IFLibsLauncher.context = context;
    }
}
