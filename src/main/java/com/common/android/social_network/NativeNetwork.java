package com.common.android.social_network;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.File;

/**
 * Shares through the system share sheet.
 */
public class NativeNetwork extends SocialNetwork {
	/**
	 * The result comes back through LaunchActivity's relay to SocialNetworkCenter, which passes
	 * this code on to native code.
	 */
	public static final int REQUEST_CODE = 100;

	public NativeNetwork(Context context) {
		super(context);
	}

	@Override
	public void shareWithImage(String filePath) {
		start(Intent.createChooser(shareIntent(filePath), null));
	}

	protected Intent shareIntent(String filePath) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("image/*");
		intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(filePath)));
		return intent;
	}

	protected void start(Intent intent) {
		if (mContext instanceof Activity) {
			((Activity) mContext).startActivityForResult(intent, REQUEST_CODE);
		} else {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			mContext.startActivity(intent);
		}
	}
}
