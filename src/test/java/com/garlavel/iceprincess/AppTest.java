/*
 * Covers the app's start and the game activity's launch: which ad networks the application starts
 * and in what order, the native bridges, the service start and binding, the permission request and
 * its outcomes, the one-time shortcut, and the close time sent to AppService. The tests run on an
 * application and an activity that have already been launched once.
 */
package com.garlavel.iceprincess;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;

import com.common.android.systemfunction.PPSystemFunction;
import com.common.android.systemfunction.officalwebsite.OfficalWebsiteJni;
import com.garlavel.sdk.data.DataAgent;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;

import internal.core.AppHolder;

public class AppTest extends LaunchedTestBase {
    private static final int GRANTED = PackageManager.PERMISSION_GRANTED;
    private static final int DENIED = PackageManager.PERMISSION_DENIED;
    private static final String[] PERMISSIONS = {Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};

    @Test
    public void appStartStartsTheNetworksThatAreOnInOrderThenDataAgent() {
        // Clears what an earlier onCreate recorded, so that this call's network list and its
        // DataAgent assignment can be seen.
        AppHolder.started.clear();
        DataAgent.application = null;
        app.onCreate();
        // With the manifest's own meta-data, the five networks start in this order, and DataAgent
        // is given the application.
        assertEquals(Arrays.asList("mobvista", "duapps", "adxmi", "batmobi", "heyzap"), AppHolder.started);
        assertEquals(app, DataAgent.application);

        AppHolder.started.clear();
        // Setting ad_platforms to heyzap,duapps starts only those two, in the app's fixed order
        // with duapps first, not in the order written in the list.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData.putString("ad_platforms", "heyzap,duapps");
        app.onCreate();
        assertEquals(Arrays.asList("duapps", "heyzap"), AppHolder.started);
    }

    @Test
    public void launchJoinsTheBridgesStartsTheServiceAsksPermissionsAndAddsTheShortcutOnce() {
        assertNotNull(PPSystemFunction.getInstance());
        assertNotNull(OfficalWebsiteJni.getInstance());
        // Each bridge must have made its native init call during launch; the names are matched as
        // written, IFAdsManager.navtiveInit included.
        for (String init : new String[] {"PPSystemFunction.nativeInit()", "PPAnalytics.nativeInit()",
                "OfficalWebsiteJni.nativeInit()", "SocialNetworkCenter.nativeInit()",
                "IFMoreGame.nativeInit()", "IFAdsManager.navtiveInit()"}) {
            assertTrue(init, nativeSaid(init));
        }
        assertEquals(1, logged("SDKAgent", "onCreate"));
        // At launch the stored close time is 0, the same value that a resume sends.
        assertEquals(0, app.getSharedPreferences("lock", 0).getLong("key_time", -1));
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(AppService.class.getName(), started.getComponent().getClassName());
        assertEquals(1, shadowOf(app).getBoundServiceConnections().size());
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        assertEquals(AppActivity.MY_PERMISSIONS_REQUEST, asked.requestCode);
        assertEquals(Arrays.asList(PERMISSIONS), Arrays.asList(asked.requestedPermissions));

        // A second launch of the activity must not add a second INSTALL_SHORTCUT broadcast, and
        // the count covers both launches.
        Robolectric.buildActivity(AppActivity.class).setup();
        int shortcuts = 0;
        for (Intent sent : shadowOf(app).getBroadcastIntents()) {
            if ("com.android.launcher.action.INSTALL_SHORTCUT".equals(sent.getAction())) {
                shortcuts++;
                assertEquals(app.getString(R.string.app_name), sent.getStringExtra(Intent.EXTRA_SHORTCUT_NAME));
            }
        }
        assertEquals(1, shortcuts);
    }

    @Test
    public void grantedPermissionsStartTheAdsSdkAndADenialAsksAgain() {
        // With both permissions granted, the ads SDK starts again, logging a second onCreate after
        // the launch's one.
        activity.onRequestPermissionsResult(AppActivity.MY_PERMISSIONS_REQUEST, PERMISSIONS, new int[] {GRANTED, GRANTED});
        assertEquals(2, logged("SDKAgent", "onCreate"));

        ShadowActivity.PermissionsRequest first = shadowOf(activity).getLastRequestedPermission();
        // With a rationale to show, a denial asks again instead of opening the settings dialog,
        // and the SDK stays off.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(PERMISSIONS[0], true);
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(PERMISSIONS[1], true);
        activity.onRequestPermissionsResult(AppActivity.MY_PERMISSIONS_REQUEST, PERMISSIONS, new int[] {GRANTED, DENIED});
        assertNotSame(first, shadowOf(activity).getLastRequestedPermission());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(2, logged("SDKAgent", "onCreate"));

        // The result array says denied but the device grants both permissions, and the SDK starts
        // anyway, so the granted state decides, not the array.
        shadowOf(app).grantPermissions(PERMISSIONS);
        activity.onRequestPermissionsResult(AppActivity.MY_PERMISSIONS_REQUEST, PERMISSIONS, new int[] {DENIED, DENIED});
        assertEquals(3, logged("SDKAgent", "onCreate"));
    }

    @Test
    public void aDenialWithNoRationaleOpensTheSettingsDialog() {
        // A denial with no rationale opens a dialog showing permission_tips, and its positive
        // button opens the app's details page in system settings.
        activity.onRequestPermissionsResult(AppActivity.MY_PERMISSIONS_REQUEST, PERMISSIONS, new int[] {DENIED, DENIED});
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(app.getString(R.string.permission_tips), shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(dialog.isShowing());
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:com.garlavel.iceprincess", settings.getDataString());
        // Cleared so that the negative-button check below sees no leftover started activity.
        shadowOf(activity).clearNextStartedActivities();

        // Asking again shows the same dialog object again instead of building a new one.
        activity.requestPermission();
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(dialog.isShowing());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void closingSendsTheCloseTimeToTheServiceAndResumingSendsZero() {
        long before = System.currentTimeMillis();
        // Stopping stores the close time, which is at least the time taken before it, and resuming
        // stores 0.
        controller.pause().stop();
        assertTrue(app.getSharedPreferences("lock", 0).getLong("key_time", 0) >= before);
        controller.restart().resume();
        assertEquals(0, app.getSharedPreferences("lock", 0).getLong("key_time", -1));
        controller.pause().stop().destroy();
        assertTrue(app.getSharedPreferences("lock", 0).getLong("key_time", 0) >= before);
        // Destroy must also unbind the service connection made at launch.
        assertTrue(shadowOf(app).getBoundServiceConnections().isEmpty());
    }
}
