/*
 * Checks AppService's reminder thread by driving its checkNotify step directly. The close time
 * goes in through the service's AIDL binder, and the test reads back the notifications posted and
 * the close time stored in the lock preferences.
 */
package com.garlavel.iceprincess;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.android.ifunny.iceprincess.IMyAidlInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class AppServiceTest {
    private static final long DAY = 24 * 60 * 60 * 1000L;

    @Test
    public void aDailyReminderComesADayAfterCloseAndTheEventOneAfterThree() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        ServiceController<AppService> controller = Robolectric.buildService(AppService.class).create().startCommand(0, 1);
        IMyAidlInterface binder = IMyAidlInterface.Stub.asInterface(controller.get().onBind(new Intent()));
        // The thread is private, so reflection fetches it and later calls its check step.
        Thread thread = ReflectionHelpers.getField(controller.get(), "m_notifyThread");
        // The thread's first check runs at once; the test's checks come after it, while it sleeps.
        while (thread.getState() != Thread.State.TIMED_WAITING) {
            Thread.sleep(10);
        }
        ShadowNotificationManager notifications = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));

        // A close one minute short of a day ago, and a close time of 0, must both post nothing.
        binder.setAppCloseTimestamp(System.currentTimeMillis() - DAY + 60000);
        ReflectionHelpers.callInstanceMethod(thread, "checkNotify");
        binder.setAppCloseTimestamp(0);
        ReflectionHelpers.callInstanceMethod(thread, "checkNotify");
        assertEquals(0, notifications.size());

        for (int day = 0; day < 3; day++) {
            // Each round sets a close just over a day ago, and each check must post 1002 with the
            // daily text but not 1003.
            binder.setAppCloseTimestamp(System.currentTimeMillis() - DAY - 60000);
            ReflectionHelpers.callInstanceMethod(thread, "checkNotify");
            assertEquals("Let's try a new look and practice the guitar!",
                    shadowOf(notifications.getNotification(1002)).getContentText().toString());
            assertNull(notifications.getNotification(1003));
        }
        // The lock preferences must hold a key_time within two days of now.
        assertEquals(System.currentTimeMillis(), app.getSharedPreferences("lock", 0).getLong("key_time", 0), 2 * DAY);
        // A fourth check, after three daily reminders, adds 1003, leaving two notifications.
        ReflectionHelpers.callInstanceMethod(thread, "checkNotify");
        assertNotNull(notifications.getNotification(1003));
        assertEquals(2, notifications.size());
    }
}
