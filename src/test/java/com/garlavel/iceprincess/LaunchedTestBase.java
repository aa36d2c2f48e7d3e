/*
 * Before each test, stderr is redirected into a buffer, the static singletons of six bridge and ad
 * classes are cleared by reflection, and AppService is created and its binder registered with the
 * shadow application. Only then is AppActivity launched and the main looper drained, so whatever
 * the activity starts during launch builds fresh instances and finds the service. JUnit runs this
 * @Before ahead of any @Before in a subclass, so subclass setup sees a launched activity. After
 * each test stderr is put back. The helpers run pending main-thread work, look for a printed
 * native call and count log lines.
 */
package com.garlavel.iceprincess;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import com.common.android.social_network.SocialNetworkCenter;
import com.common.android.systemfunction.PPSystemFunction;
import com.common.android.systemfunction.officalwebsite.OfficalWebsiteJni;
import com.garlavel.libqixun.ads.IFAdsManager;
import com.garlavel.libqixun.moregame.IFMoreGame;

import org.cyderix.libray.analyticssdk.PPAnalytics;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

/**
 * Launches AppActivity the way the launcher does, with AppService bound through its real binder.
 * The bridges are singletons that outlive a test, so each test starts them anew. What the native
 * stand-in prints on stderr is kept for the test to read.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class LaunchedTestBase {
    /**
     * Grows for the whole test and is never cleared, so nativeSaid also matches calls printed
     * during launch.
     */
    protected final ByteArrayOutputStream nativeCalls = new ByteArrayOutputStream();
    private final PrintStream stderr = System.err;
    protected Application app;
    protected ServiceController<AppService> service;
    protected ActivityController<AppActivity> controller;
    protected AppActivity activity;

    @Before
    public void launch() {
        // The true turns on autoflush, so each println reaches the buffer at once.
        System.setErr(new PrintStream(nativeCalls, true));
        for (Class<?> bridge : new Class<?>[] {PPSystemFunction.class, OfficalWebsiteJni.class,
                SocialNetworkCenter.class, IFMoreGame.class}) {
            ReflectionHelpers.setStaticField(bridge, "mInstance", null);
        }
        // The four classes above keep their singleton in mInstance; these two use a field named
        // instance.
        ReflectionHelpers.setStaticField(IFAdsManager.class, "instance", null);
        ReflectionHelpers.setStaticField(PPAnalytics.class, "instance", null);
        app = RuntimeEnvironment.getApplication();
        Intent bind = new Intent(app, AppService.class);
        service = Robolectric.buildService(AppService.class, bind).create();
        // Must come before the activity launch, so that a bindService call for AppService made
        // during setup is handed the binder that the service's own onBind returned for the same
        // intent.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, AppService.class),
                service.get().onBind(bind));
        controller = Robolectric.buildActivity(AppActivity.class,
                app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup();
        activity = controller.get();
        // Runs work that launch posted to the main looper before the test body starts.
        idle();
    }

    @After
    public void restoreStderr() {
        System.setErr(stderr);
    }

    protected static void idle() {
        // Runs only the tasks that are due now and does not move the clock, so delayed work needs
        // idleFor.
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected boolean nativeSaid(String call) {
        // The trailing newline makes the call match only at the end of a printed line:
        // "IFAdsManager.onAdsExpanded(3568)" matches that line but not
        // "IFAdsManager.onAdsExpanded(35680)".
        return nativeCalls.toString().contains(call + "\n");
    }

    /**
     * Counts entries under the tag whose message contains the text anywhere, so a line that holds
     * the text twice still counts once.
     */
    protected static int logged(String tag, String message) {
        int count = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            if (item.msg.contains(message)) {
                count++;
            }
        }
        return count;
    }
}
