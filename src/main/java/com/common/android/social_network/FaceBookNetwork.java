/*
 * Sends the shared image straight to the Facebook app by pinning NativeNetwork's share intent to
 * that package, and shows a toast when no activity can take it.
 */
package com.common.android.social_network;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.widget.Toast;

/**
 * Shares to the Facebook app.
 */
public class FaceBookNetwork extends NativeNetwork {
	public static final String PACKAGE = "com.facebook.katana";

	public FaceBookNetwork(Context context) {
		super(context);
	}

	@Override
	public void shareWithImage(String filePath) {
		Intent intent = shareIntent(filePath);
		intent.setPackage(PACKAGE);
		try {
			start(intent);
		} catch (ActivityNotFoundException e) {
			// Posting to the main looper lets the toast show whatever thread the share was called
			// on.
			new Handler(mContext.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					Toast.makeText(mContext, "unable to find Facebook app", Toast.LENGTH_LONG).show();
				}
			});
		}
	}
}
