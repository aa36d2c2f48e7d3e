package com.garlavel.iceprincess;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;

/**
 * The app's start under Robolectric, run by the README's start command (it is no test). It does
 * the host's part: it brings up MyApplication and AppActivity from the manifest the way the
 * launcher does, binds AppService with the service's real binder, takes the activity through
 * pause, stop and resume, and prints what the app did. The native calls print on stderr.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() {
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("application: " + app.getClass().getName());
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Intent service = new Intent(app, AppService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, AppService.class),
                Robolectric.buildService(AppService.class, service).create().get().onBind(service));

        ActivityController<AppActivity> controller = Robolectric.buildActivity(AppActivity.class, launch);
        AppActivity activity = controller.setup().get();
        controller.pause().stop().restart().resume();
        shadowOf(Looper.getMainLooper()).idle();

        System.out.println("launched: " + activity.getClass().getName());
        System.out.println("permissions asked: "
                + Arrays.toString(shadowOf(activity).getLastRequestedPermission().requestedPermissions));
        for (Intent sent : shadowOf(app).getBroadcastIntents()) {
            System.out.println("broadcast: " + sent.getAction() + " " + sent.getStringExtra("life_circle"));
        }
        System.out.println("services started: " + shadowOf(app).getNextStartedService().getComponent().getClassName());
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            if (item.tag.matches("SDKAgent|AppService.*|BaseApplication|.*IFLibsLauncher.*")) {
                System.out.println("log " + item.tag + ": " + item.msg);
            }
        }
    }
}
