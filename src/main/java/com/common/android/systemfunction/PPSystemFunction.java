/*
 * Gives native code access to device and app services through one instance bound to one Activity:
 * dialogs, toasts, store pages, mail, connectivity, screen metrics, asset listing and the version
 * name. setup must run before getInstance returns non-null. destroy calls nativeDestroy and clears
 * the instance, so a later setup builds a fresh one. Methods that touch the UI post their work
 * with runOnUiThread, so native threads can call them. Every mail helper ends in sendMail, which
 * opens an ACTION_SEND chooser and attaches a picture only when one is given.
 */
package com.common.android.systemfunction;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;
import android.widget.Toast;

import com.common.android.systemfunction.officalwebsite.OfficalWebsiteActivityForJNI;
import com.common.android.systemfunction.privacy.PrivacyActivityForJNI;
import com.garlavel.libqixun.moregame.IFMoreGame;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class PPSystemFunction {
	private static PPSystemFunction mInstance;
	private final Activity stContext;
	private static boolean isNewsShowing;
	private native void nativeInit();
	private native void nativeDestroy();

	/**
	 * The constructor overwrites this with the setup argument; rating compares it with 33.
	 */
	private int platformCode = 32;
	/**
	 * Only the first call creates the instance; later calls before destroy ignore both arguments.
	 */
	public static void setup(Activity context,int platformtype) {
		if (mInstance == null) {
			mInstance = new PPSystemFunction(context,platformtype);
		}
	}

	public static PPSystemFunction getInstance() {
		return mInstance;
	}

	public void destroy() {
		nativeDestroy();
		mInstance = null;
	}

	private PPSystemFunction(Activity context,int platformtype) {
		platformCode = platformtype;
		isNewsShowing = false;
		stContext = context;
		// nativeInit runs only after all fields are assigned.
		nativeInit();
	}

	/**
	 * 发邮件内容
	 */
	public void sendMailByIntent(String subject, String emailBody) {
		sendMail(subject, emailBody, null);
	}

	/**
	 * 显示Alert框
	 * 
	 * @param message
	 *            内容
	 * @param title
	 *            标题(可无)
	 */
	public void popAlertDialog(final String message, final String title) {
		stContext.runOnUiThread(new Runnable() {
			public void run() {
				// setCancelable(false) stops the back key from closing the dialog, so OK is the
				// only way out; its listener adds nothing to the default dismiss.
				new AlertDialog.Builder(stContext).setMessage(message)
						.setPositiveButton("OK", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int whichButton) {
							}
						}).setCancelable(false).create().show();
			}
		});
	}

	/**
	 * 显示提示信息
	 * 
	 * @param message
	 *            内容
	 */
	public void makeToast(final String message) {

		stContext.runOnUiThread(new Runnable() {
			public void run() {
				Toast.makeText(stContext, message, Toast.LENGTH_SHORT).show();
			}
		});
	}

	/**
	 * 显示更多应用
	 */
	public void showMoreGame() {
		stContext.runOnUiThread(new Runnable() {
			public void run() {
				IFMoreGame.getInstance().showMoreGame();
			}
		});
	}

	/**
	 * 显示隐私设置
	 */
	public void showPrivacy() {
		Intent intent = new Intent(stContext, PrivacyActivityForJNI.class);
		stContext.startActivity(intent);
	}

	/**
	 * 显示官方网站
	 */
	public void showOfficalWebsite() {
		Intent intent = new Intent(stContext, OfficalWebsiteActivityForJNI.class);
		stContext.startActivity(intent);
	}
	/**
	 * 取得存储卡绝对路径
	 * @return 如果没sd卡,返回App安装目录
	 * @return 如果有sd卡,返回sd卡路径
	 */
	public String getSdCardPath() {
		// External storage is used only when its state is exactly MEDIA_MOUNTED; any other state,
		// such as read-only, falls back to internal files.
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			return Environment.getExternalStorageDirectory().getAbsolutePath();
		} else {
			return stContext.getFilesDir().getAbsolutePath();
		}
	}

	/**
	 * 评分
	 */
	public void rating() {
		stContext.runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				Uri uri;
				// A platform code of 33 selects a web store page for the package; any other value
				// uses the market details URI.
				if(platformCode == 33)
				{
					uri = Uri.parse("http://www.amazon.com/gp/mas/dl/android?p="+ stContext.getPackageName() +"&showAll=1");
				}
				else
				{
					uri = Uri.parse("market://details?id=" + stContext.getPackageName());
				}
				Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
				try {
					stContext.startActivity(myAppLinkToMarket);
				} catch (ActivityNotFoundException e) {
					// Already on the UI thread, so this only queues the toast to run after the
					// current task.
					stContext.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							Toast.makeText(stContext, "unable to find market app", Toast.LENGTH_LONG).show();
						}
					});
				}
			}
		});
	}

	/**
	 * 到应用商店详细页面
	 */
	public void go2MarketDetail() {
		// Same as rating, but always uses the market URI whatever platformCode holds.
		stContext.runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				String pkgName = stContext.getPackageName();
				Uri uri = Uri.parse("market://details?id=" + pkgName);
				Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
				try {
					stContext.startActivity(myAppLinkToMarket);
				} catch (ActivityNotFoundException e) {
					stContext.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							Toast.makeText(stContext, "unable to find market app", Toast.LENGTH_LONG).show();
						}
					});
				}
			}
		});
	}

	/**
	 * 发邮件,附带资源图片
	 * 
	 * @param subject
	 *            标题
	 * @param message
	 *            内容
	 * @param assetName
	 *            资源文件名
	 */
	public void sendEmailAndAssetPic(String subject, String message, String assetName) {
		// The mail app cannot read inside the APK, so the asset is copied out first.
		File picture = new File(getSdCardPath(), new File(assetName).getName());
		// Try-with-resources closes both streams. On IOException no mail is sent, and a partly
		// written file may remain.
		try (InputStream in = stContext.getAssets().open(assetName);
				OutputStream out = new FileOutputStream(picture)) {
			byte[] buffer = new byte[8192];
			// read returns -1 at end of stream; the loop also stops on a zero-length read.
			for (int n; (n = in.read(buffer)) > 0; ) {
				out.write(buffer, 0, n);
			}
		} catch (IOException e) {
			e.printStackTrace();
			return;
		}
		sendMail(subject, message, Uri.fromFile(picture));
	}
	
	public void sendEmailAndFilePic(String subject, String message, String fileName) {
		sendMail(subject, message, Uri.fromFile(new File(fileName)));
	}
	/**
	 * 联系写邮件
	 */
	public void contactUs() {
		// The subject is the app label plus the version name, and the body gives the device model
		// and Android release, so replies carry the build details.
		String appName = stContext.getApplicationInfo().loadLabel(stContext.getPackageManager()).toString();
		sendMail(appName + " " + getAppVersionString(),
				"Device: " + Build.MODEL + ", Android " + Build.VERSION.RELEASE + "\n", null);
	}

	/**
	 * The mail app is chosen from those that take ACTION_SEND.
	 */
	private void sendMail(final String subject, final String text, final Uri picture) {
		stContext.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Intent intent = new Intent(Intent.ACTION_SEND);
				intent.setType(picture == null ? "message/rfc822" : "image/*");
				intent.putExtra(Intent.EXTRA_SUBJECT, subject);
				intent.putExtra(Intent.EXTRA_TEXT, text);
				if (picture != null) {
					intent.putExtra(Intent.EXTRA_STREAM, picture);
				}
				try {
					// The chooser has no title; if no app handles the intent, a toast is shown
					// instead.
					stContext.startActivity(Intent.createChooser(intent, null));
				} catch (ActivityNotFoundException e) {
					Toast.makeText(stContext, "unable to find mail app", Toast.LENGTH_LONG).show();
				}
			}
		});
	}
	
	/**
	 * 判断网络是否连接
	 * @return true 连接
	 * @return false 未连接
	 */
	public boolean checkNetworkAvailable() {

		ConnectivityManager connectivityManager = (ConnectivityManager) stContext.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
		// Reports only that an active network exists and is available, not that the internet can
		// be reached.
		return (networkInfo != null && networkInfo.isAvailable());
	}

	private String getPackageLink() {
		return null;
	}

	public boolean isTabletAvailable()
	{
		// Masks out the size bits of screenLayout, so only large and xlarge screens return true.
		return (stContext.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
	}
	
	public float densityScale()
	{
		DisplayMetrics metrics = stContext.getResources().getDisplayMetrics();
		// The logical density factor, for example 2.0 on a 320 dpi screen.
		return metrics.density;
	}
	
	public void newsBlast()
	{
		
	}
	
	public void rateUs()
	{

	}
	
	public void dismissRateUs()
	{
		
	}
	
	public void endSession()
	{
		
	}
	
	public void refreshDCIM(String file)
	{
	    // The path is appended as is, without encoding, so it must be absolute for the URI to name
	    // the file.
	    final Uri data = Uri.parse("file://" + file);
	    stContext.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
				scanIntent.setData(data);
				stContext.sendBroadcast(scanIntent);
			}
		});
	}

	/**
	 * Only setMultipleTouchEnabled and isMultipleTouchEnabled read or write this flag.
	 */
	private boolean bMulitpleTouch = false; 
	
	public int listAssetFiles(String path)
	{
		AssetManager am = stContext.getAssets();
		int ret = 0;
	    
		try 
		{
			// Counts the entries directly under path; an IOException yields 0.
			ret = am.list(path).length;
		} 
		catch (IOException e) 
		{
			e.printStackTrace();
		}
		return ret;
	}
	
	public boolean isRate()
	{
		return false;
	}
	
	public int getScreenRotation()
	{
        WindowManager windowManager = stContext.getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        // One of the Surface.ROTATION_* constants, 0 to 3, for 0, 90, 180 and 270 degrees.
        return display.getRotation();
	}
	
	public void onFlurryEvent(String eventName)
	{
	}
	
	public void setMultipleTouchEnabled(boolean enable)
	{
		bMulitpleTouch = enable;		
	}
	
	public boolean isMultipleTouchEnabled()
	{
		return bMulitpleTouch;
	}

	public String getAppVersionString()
	{
		// Returned only when the package lookup throws; otherwise the manifest's versionName is
		// used.
		String ret = "v1.0.0";
	    
		try
		{
			PackageManager manager = stContext.getPackageManager();
			PackageInfo info = manager.getPackageInfo(stContext.getPackageName(), 0);
			ret = info.versionName;
		}
		catch (Exception e) 
		{
			e.printStackTrace();
		}
		
		return ret;
	}

	public void showIDInfo(){
		String info = "Wait Implements.";
		// The title is empty, and popAlertDialog does not use it anyway.
		popAlertDialog(info, "");
	}
}
