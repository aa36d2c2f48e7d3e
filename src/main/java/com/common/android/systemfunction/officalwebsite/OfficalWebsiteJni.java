/*
 * Gives native code one shared instance that opens OfficalWebsiteActivityForJNI and can report an
 * analytics event. setup creates it once and calls nativeInit; before that, getInstance logs a
 * hint and returns null. show starts the activity with the stored context, then notifies the
 * listener if setAnalyticsLitener has set one.
 */
package com.common.android.systemfunction.officalwebsite;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.common.android.systemfunction.listener.AnalyticsListener;

public class OfficalWebsiteJni {

	private static final String TAG = "PrivacyJni";

	private Context mContext;
	private static OfficalWebsiteJni mInstance;

	/**
	 * Optional and null by default, in which case show only starts the activity.
	 */
	private AnalyticsListener analyticsListener;

	public native void nativeInit();

	public static void setup(Context context) {
		if (mInstance == null) {
			mInstance = new OfficalWebsiteJni(context);
		}
	}

	public static OfficalWebsiteJni getInstance() {
		if (mInstance == null) {
			Log.i(TAG, "more game JNI instance has not initialized, please " +
					"call PrivacyJni.setup(context) at first");
		}
		return mInstance;
	}

	private OfficalWebsiteJni(Context context) {
		mContext = context;
		nativeInit();
	}

	public void show() {
		Intent intent = new Intent(mContext, OfficalWebsiteActivityForJNI.class);
		mContext.startActivity(intent);
		// The event is sent only after startActivity returns, with fixed category and action
		// strings, a null label and the value -1.
		if (analyticsListener != null) {
			analyticsListener.onAnalytics("CrossPromotion", "moregame", null, -1L);
		}
	}

	public void setAnalyticsLitener(AnalyticsListener listener) {
		analyticsListener = listener;
	}
}
