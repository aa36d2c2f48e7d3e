/*
 * Drives the launched game activity and checks what its lifecycle broadcasts reach: the ads SDK's
 * lifecycle logs and its receivers, the share result handed to native code, the back-press exit
 * dialog, and the website screen with its analytics event. Each test starts from an activity that
 * is already launched and resumed, which is why the resume count reaches 2 after only one more
 * resume.
 */
package com.common.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.common.android.social_network.SocialNetworkCenter;
import com.common.android.systemfunction.officalwebsite.OfficalWebsiteActivityForJNI;
import com.common.android.systemfunction.officalwebsite.OfficalWebsiteJni;
import com.garlavel.iceprincess.LaunchedTestBase;
import com.garlavel.libqixun.IFLibsLauncher;

import org.cyderix.libray.analyticssdk.PPAnalytics;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowApplication;

public class LaunchActivityTest extends LaunchedTestBase {

    @Test
    public void lifecycleReachesTheAdsSdkAndDestroyUnregistersBothReceivers() {
        // Two receivers listen for IFLibsLauncher.ACTION_FILTER while the activity lives, and
        // destroy must remove both, which the final count of 0 checks.
        assertEquals(2, receivers());
        controller.pause().stop();
        idle();
        assertEquals(1, logged("SDKAgent", "onPause"));
        controller.restart().resume();
        idle();
        // Two, because the launch already logged one onResume before this restart.
        assertEquals(2, logged("SDKAgent", "onResume"));
        controller.pause().stop().destroy();
        idle();
        assertEquals(1, logged("SDKAgent", "onDestroy"));
        assertEquals(0, receivers());
    }

    /**
     * Counts only registered receivers whose filter has ACTION_FILTER, so other receivers in the
     * app don't change the result.
     */
    private int receivers() {
        int count = 0;
        for (ShadowApplication.Wrapper wrapper : shadowOf(app).getRegisteredReceivers()) {
            if (wrapper.intentFilter.hasAction(IFLibsLauncher.ACTION_FILTER)) {
                count++;
            }
        }
        return count;
    }

    @Test
    public void onlyAnActivityResultWithRequestCode100ReachesNativeCodeWithItsOutcome() {
        // Request code 7 is not the share code 100, so its OK result must not reach native code.
        activity.startActivityForResult(new Intent("other"), 7);
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), Activity.RESULT_OK, null);
        idle();
        assertFalse(nativeSaid("SocialNetworkCenter.nativeNetworkResult(1)"));
        SocialNetworkCenter.getInstance().shareWithImage("/sdcard/shot.png");
        // A cancelled share reaches native code as outcome 0, and an OK share as 1.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
        idle();
        assertTrue(nativeSaid("SocialNetworkCenter.nativeNetworkResult(0)"));
        assertFalse(nativeSaid("SocialNetworkCenter.nativeNetworkResult(1)"));
        SocialNetworkCenter.getInstance().shareWithImage("/sdcard/shot.png");
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), Activity.RESULT_OK, null);
        idle();
        assertTrue(nativeSaid("SocialNetworkCenter.nativeNetworkResult(1)"));
    }

    @Test
    public void backShowsTheExitDialogWhoseExitFinishesTheGame() {
        // Sends the back-press event as the lifecycle broadcast itself, built like
        // LaunchActivity.lifeCircle's intent (action, own package, life_circle extra), so it
        // reaches the receiver directly.
        Intent back = new Intent(IFLibsLauncher.ACTION_FILTER).setPackage(app.getPackageName());
        activity.sendBroadcast(back.putExtra("life_circle", IFLibsLauncher.LIFE_ON_BACK_PRESSED));
        idle();
        AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(exit.isShowing());
        exit.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theWebsiteOpensItsScreenAndReportsToAnalytics() {
        // Debug mode is switched on before the event so that it is logged for the count below; the
        // logged text joins category, action and label with no separators.
        PPAnalytics.getInstance().setDebugMode(true);
        OfficalWebsiteJni.getInstance().show();
        assertEquals(OfficalWebsiteActivityForJNI.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals(1, logged(PPAnalytics.class.getName(), "category: CrossPromotionaction: moregamelabel: null"));
    }
}
