/*
 * Background service that posts reminder notifications based on when the app was last closed.
 * Bound clients set that close time through the interface, with 0 meaning the app is open. The
 * time is kept in a volatile field and in shared preferences, and onStartCommand reloads it on
 * each start. A worker thread checks every ten minutes. When more than a day has passed since the
 * stored time, it posts a daily reminder and resets the time to now. The check after three such
 * reminders posts a different message.
 */
package com.garlavel.iceprincess;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.IBinder;
import android.os.RemoteException;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.android.ifunny.iceprincess.IMyAidlInterface;

public class AppService extends Service {
    private static final String TAG = "AppService.class";

    /**
     * One day in milliseconds: 24 * 60 * 60 * 1000 = 86,400,000.
     */
    private static final int DAILY_NOTIFY = (int) (24 * 60
            * 60 * 1000f);
    private static final int LOGIN_APP_NOTIFY_LENGTHG = DAILY_NOTIFY * 3;
    /**
     * Ten minutes, or 600,000 ms, between checks.
     */
    private static final int CHECK_TICK = (int) (10 * 60 * 1000f);
    private AppService mAppService = null;
    private NotificationManager mNotifycationManager = null;
    private volatile long mTimestamp = 0;
    private NotifyThread m_notifyThread = null;
    /**
     * Counts the daily reminders posted since the last 1003 notification. It goes back to 0 when
     * the count reaches 3.
     */
    private long daily_Count = 0;
    public AppService() {

    }

    private final IMyAidlInterface.Stub mBinder = new IMyAidlInterface.Stub() {
        @Override
        public void setAppCloseTimestamp(long timestamp) throws RemoteException {
            Log.i(TAG,"setAppCloseTimestamp ..." + timestamp);
            // 0 means the app is open, and any other value is the time it closed. The value is
            // saved so onStartCommand can restore it after the service restarts.
            // checkNotify holds the same lock, so a check under way can't overwrite this value.
            synchronized (m_notifyThread) {
                mTimestamp = timestamp;
            }
            // Uses the same file and key that AppActivity writes at launch and that onStartCommand
            // reads back.
            SharedPreferences sp = mAppService.getSharedPreferences("lock", MODE_WORLD_WRITEABLE);
            SharedPreferences.Editor editor = sp.edit();
            editor.putLong("key_time", timestamp);
            editor.commit();
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        mAppService = this;
        mNotifycationManager = (NotificationManager)getSystemService(NOTIFICATION_SERVICE);
        // The thread must exist before any binder call, because setAppCloseTimestamp locks on it.
        // onCreate always runs before onBind, so this holds.
        m_notifyThread = new NotifyThread();
        m_notifyThread.start();
        Log.i(TAG,"NotificationService onCreate...");

    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.i(TAG,"NotificationService onStartCommand...");
        SharedPreferences sp = getSharedPreferences("lock", MODE_WORLD_WRITEABLE);
        // Replaces the in-memory time with the saved one on every start command. A missing key
        // gives 0, which is treated as app open.
        mTimestamp = sp.getLong("key_time", 0);
        return super.onStartCommand(intent, START_STICKY, startId);
    }

    @Override
    public void onDestroy() {
        if(m_notifyThread != null){
            // Only sets the stop flag. A thread in its sleep notices the flag after the current
            // wait of up to ten minutes.
            m_notifyThread.stopThread();
        }

        Log.i(TAG,"NotificationService onDestroy...");
        super.onDestroy();

    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    private class NotifyThread extends Thread{
        private volatile boolean m_bStop = false;

        public synchronized void stopThread(){
            m_bStop = true;
        }

        @Override
        public void run() {
            Log.i(TAG,"NotifyThread run...");
            while (!m_bStop) {
                // The first check runs as soon as the thread starts, then once every CHECK_TICK.
                checkNotify();

                // 等待600S
                try {
                    sleep(CHECK_TICK);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }

            Log.i(TAG,"NotifyThread stop...");
        }

        public synchronized void checkNotify(){
            Log.i(TAG,"checkNotify ...");
            // 0 means the app is open or no close time was recorded, so nothing is posted.
            if (mTimestamp == 0)
            {
                return;
            }

            // 超过24小时每天提示一次
            long time_now = System.currentTimeMillis();
            long dltaTime = time_now - mTimestamp;
            // Tested before the elapsed time, so after three daily reminders the next check posts
            // 1003 without waiting another day. For example, closing at T gives reminders near
            // T+1d, T+2d and T+3d, then 1003 about ten minutes later.
            if (daily_Count == 3)
            {
                Log.i(TAG,"checkNotify ... notify IceWedding start");

                daily_Count = 0;
                // Resetting the time to now restarts the one-day wait.
                mTimestamp = time_now;
                mAppService.dispachNotification(1003, "IceWedding", "Come on, the concert is going to start!");
            }
            else if (dltaTime > DAILY_NOTIFY)
            {
                Log.i(TAG,"checkNotify ... notify Daily");

                daily_Count ++;
                mTimestamp = time_now;
                mAppService.dispachNotification(1002, "IceWedding", "Let's try a new look and practice the guitar!");
            }

        }
    }

    public void dispachNotification(int notifyId, String title, String msg) {
        Bitmap largerIcon = BitmapFactory.decodeResource(getResources(), R.mipmap.icon);
        // Tapping the notification opens AppActivity the way the launcher does, through a
        // PendingIntent with request code 0 and no flags.
        Intent notificationIntent = new Intent(AppService.this,AppActivity.class);
        notificationIntent.setAction(Intent.ACTION_MAIN);
        notificationIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        PendingIntent pendingIntent = PendingIntent.getActivity(AppService.this, 0, notificationIntent, 0);
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(AppService.this)
                .setContentText(msg) // 设置通知主要内容
                .setSmallIcon(R.mipmap.icon_notification) // 设置通知小ICON
                .setLargeIcon(largerIcon)
                .setDefaults(Notification.DEFAULT_VIBRATE | Notification.DEFAULT_LIGHTS)
                .setSound(Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.notify))
                .setAutoCancel(true).setContentTitle(title)
                .setTicker(msg) // 通知首次出现在通知栏，带上升动画效果的
                .setWhen(System.currentTimeMillis()) // 通知产生的时间，会在通知信息里显示，一般是系统获取到的时间
                .setContentIntent(pendingIntent);
        // A notification posted with an id that is already showing replaces it, so at most one of
        // each id is visible.
        mNotifycationManager.notify(notifyId, mBuilder.build());
    }
}
