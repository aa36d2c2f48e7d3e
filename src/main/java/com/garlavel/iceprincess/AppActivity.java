/*
 * Launch activity for the game. On create it resets the stored close time to 0, starts and binds
 * AppService, requests the phone-state and storage permissions, and adds a home-screen shortcut
 * once. Through the bound interface it reports 0 when resumed and the current time when stopped or
 * destroyed, and the service times its reminders from that value. The ad SDK starts only once
 * every listed permission is granted. A denial leads either to a new request or to a dialog that
 * opens the app's settings page.
 */
package com.garlavel.iceprincess;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcelable;
import android.os.RemoteException;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import com.android.ifunny.iceprincess.IMyAidlInterface;
import com.common.android.LaunchActivity;
import com.garlavel.libqixun.ads.IFAdsManager;

import java.util.ArrayList;

public class AppActivity extends LaunchActivity {

    /**
     * Request code passed to requestPermissions. onRequestPermissionsResult treats every code the
     * same way.
     */
    protected static final int MY_PERMISSIONS_REQUEST = 2001020;
    AlertDialog mPermissionDialog = null;
    /**
     * 0 means no permission request has been made yet by this activity instance.
     */
    protected int permissionRequestFlag = 0;
    String[] permissitons = new String[]{Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    ArrayList<String> requestList = new ArrayList<String>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Writes 0 under the same "lock" file and "key_time" key that AppService reads in
        // onStartCommand, so a restarted service sees the app as open.
        SharedPreferences sp = getSharedPreferences("lock", MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putLong("key_time", 0);
        editor.commit();
        Intent intent = new Intent(AppActivity.this, AppService.class);
        intent.setAction("com.garlavel.iceprincess.aidl");
        // Starting the service as well as binding it keeps the service running after
        // unbindService. BIND_AUTO_CREATE alone would tie its life to the binding.
        startService(intent);
        bindService(intent, connection, Context.BIND_AUTO_CREATE);
        requestPermission();
        addShortCut();
    }

    @Override
    public boolean getDebugMode() {
        return false;
    }

    @Override
    public boolean isMultipleTouch() {
        return false;
    }

    private IMyAidlInterface myBinder = null;
    private ServiceConnection connection = new ServiceConnection() {

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {

            // myBinder stays null until this callback, so the onStop, onResume and onDestroy calls
            // made before it skip the service.
            myBinder = IMyAidlInterface.Stub.asInterface(service);
            try {
                // 0 marks the app as open, which makes the service's checks post nothing.
                myBinder.setAppCloseTimestamp(0);
            } catch (RemoteException e) {
                e.printStackTrace();
            }

        }
    };

    @Override
    protected void onStop() {
        if (myBinder != null) {
            try {
                long curTime = System.currentTimeMillis();
                // The stop time becomes the start of the service's one-day wait before a reminder.
                myBinder.setAppCloseTimestamp(curTime);
            } catch (RemoteException e) {
            }
        }
        super.onStop();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (myBinder != null) {
            try {
                myBinder.setAppCloseTimestamp(0);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }

    }

    @Override
    protected void onDestroy() {
        if (myBinder != null) {
            try {
                long curTime = System.currentTimeMillis();
                myBinder.setAppCloseTimestamp(curTime);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        // connection is cleared after unbinding so the unbind is not repeated.
        if (connection != null) {
            unbindService(connection);
            connection = null;
        }

        super.onDestroy();
        // The process is killed after the superclass's onDestroy has returned.
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    /**
     * Left empty, so the back key has no effect in this activity.
     */
    @Override
    public void onBackPressed() {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
            @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty grantResults array leads to neither a new request nor an ad start.
        if (grantResults.length > 0) {
            for (int item : grantResults) {
                // Any single denial calls requestPermission again. With permissionRequestFlag now
                // above 0, that call goes down the rationale or settings-dialog path.
                if (item != PackageManager.PERMISSION_GRANTED) {
                    requestPermission();
                    return;
                }
            }
            IFAdsManager.getInstance().initAdsSDK(this);
        }
    }
    protected void showRequestPermissionPopup() {
        // The dialog is built on the first call and reused after that.
        if (mPermissionDialog == null) {
            mPermissionDialog = new AlertDialog.Builder(this)
                    .setMessage(R.string.permission_tips)
                    .setPositiveButton(R.string.setting, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Opens this app's details page in the system settings, where
                            // permissions can be granted by hand.
                            Uri packageURI = Uri.parse("package:" + getPackageName());
                            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageURI);
                            startActivity(intent);
                            mPermissionDialog.cancel();
                        }
                    })
                    .setNegativeButton(R.string.cancle, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            mPermissionDialog.cancel();
                        }
                    })
                    .create();
        }
        mPermissionDialog.show();
    }
    protected void requestPermission() {
        // Cleared on every call so the list holds only permissions that are still missing.
        requestList.clear();
        for (String item : permissitons) {
            if (ContextCompat.checkSelfPermission(this, item)
                    != PackageManager.PERMISSION_GRANTED) {
                requestList.add(item);
            }

        }

        if (requestList.size() > 0) {
            String[] needRequest = new String[requestList.size()];
            requestList.toArray(needRequest);
            // After the first request, if any missing permission reports that no rationale should
            // be shown, the settings dialog appears instead of a request. Otherwise the system
            // prompt is shown again.
            if (permissionRequestFlag != 0) {
                for (String items : requestList) {
                    boolean showRationale = ActivityCompat.shouldShowRequestPermissionRationale(this,
                            items);
                    if (showRationale == false) {
                        showRequestPermissionPopup();
                        return;
                    }
                }
                ActivityCompat.requestPermissions(this, needRequest, MY_PERMISSIONS_REQUEST);
                return;
            }
            ActivityCompat.requestPermissions(this, needRequest, MY_PERMISSIONS_REQUEST);
            // Only the first request raises the flag, so later calls always take the branch above.
            permissionRequestFlag++;
        } else {
            // Nothing is missing, so the ad SDK starts at once.
            IFAdsManager.getInstance().initAdsSDK(this);
        }
    }

    public void addShortCut(){
        if (!hasShortCut()){
            // Launcher broadcast for adding a shortcut. The "duplicate" extra set to false asks
            // the launcher not to add a second copy.
            Intent shortcut = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");

            shortcut.putExtra("duplicate", false);
            Parcelable icon = Intent.ShortcutIconResource.fromContext(this, R.mipmap.icon);
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.setClassName(this, getClass().getName());
            shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME, getString(R.string.app_name));
            shortcut.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, icon);
            shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, intent);
            sendBroadcast(shortcut);

            // The flag is stored right after the broadcast is sent, whether or not the launcher
            // acted on it, so the shortcut is sent only once while the app data is kept.
            SharedPreferences.Editor editor = getSharedPreferences("config", MODE_PRIVATE).edit();
            editor.putBoolean("IS_SHORTCUT_ADDED", true);
            editor.commit();
        }
    }

    /**
     * Reads the flag that addShortCut writes and defaults to false.
     */
    public boolean hasShortCut() {
        SharedPreferences prefs = getSharedPreferences("config", MODE_PRIVATE);
        return prefs.getBoolean("IS_SHORTCUT_ADDED", false);
    }
}
