/*
 * Keeps one lazily built SocialNetwork per integer type key and passes share results back to
 * native code. init stores the context, registers a receiver for the FILTTER broadcast action,
 * then calls nativeInit. Networks are built with the stored context, so getNetWork and
 * getNativeNetWork should follow init. The receiver sends activity results for NativeNetwork's
 * request code to nativeNetworkResult, and unregisters itself when an "onDestroy" action arrives.
 * shareWithImage always goes through the network cached under 3570.
 */
package com.common.android.social_network;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public class SocialNetworkCenter {
	/**
	 * Filled only by getNetWork and getNativeNetWork, so each key holds at most one instance once
	 * created.
	 */
	protected Map<Integer, SocialNetwork> networkMap;
	public static final String FILTTER = "org.garlavel.broadcast.life_cricle";
	public native void nativeInit();
	public native void nativeNetworkResult(int resultCode);

	public static final String ACTIVITY_RESULT = "onActivityResult";

	/**
	 * Created on the first getInstance call; there is no locking, so that first call should come
	 * from a single thread.
	 */
	protected static SocialNetworkCenter mInstance;
	protected Context mContext;

	protected SocialNetworkCenter() {
		networkMap = new HashMap<Integer, SocialNetwork>();
	}

	public static SocialNetworkCenter getInstance() {
		if (mInstance == null) {
			mInstance = new SocialNetworkCenter();
		}
		return mInstance;
	}

	public void init(Context paramContext) {
		this.mContext = paramContext;
		// The receiver stays registered until an "onDestroy" life_circle broadcast arrives.
		paramContext.registerReceiver(this.lifeCircleReceiver, new IntentFilter(FILTTER));
		nativeInit();
	}

	/**
	 * Returns the cached network for type, or builds and caches one on the first request for 3568
	 * or 3570; any other key returns null and caches nothing. A network built before init gets a
	 * null context.
	 */
	public SocialNetwork getNetWork(int type) {
		SocialNetwork network = networkMap.get(type);
		if (network == null) {
			switch (type) {
			case 3568:
				network = new FaceBookNetwork(mContext);
				networkMap.put(3568, network);
				break;
			case 3570:
				network = new NativeNetwork(mContext);
				networkMap.put(3570, network);
				break;
			default:
				break;
			}
		}
		return network;
	}

	/**
	 * Uses the same cache entry as getNetWork(3570), so both calls return the same instance.
	 */
	public SocialNetwork getNativeNetWork() {
		SocialNetwork network = networkMap.get(3570);
		if (network == null) {
			network = new NativeNetwork(mContext);
			networkMap.put(3570, network);
		}
		return network;
	}

	private BroadcastReceiver lifeCircleReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context paramContext, Intent paramIntent) {
			// A broadcast without the "life_circle" extra is ignored.
			String circleAction = paramIntent.getStringExtra("life_circle");
			if (circleAction == null) {
				return;
			}
			if (circleAction.equals(ACTIVITY_RESULT)) {
				Bundle activityResult = paramIntent.getExtras();
				if (activityResult == null) {
					return;
				}
				int requestCode = activityResult.getInt("requestCode");
				// Only the share's request code reaches native code: 1 when the result is RESULT_OK,
				// else 0.
				switch (requestCode) {
				case NativeNetwork.REQUEST_CODE:
					int resultCode = activityResult.getInt("resultCode");
					Intent data = activityResult.getParcelable("data");
					nativeNetworkResult(resultCode == Activity.RESULT_OK ? 1 : 0);
					break;
				default:
					break;
				}
			} else if(circleAction.equals("onDestroy")) {
				// After this no further results reach native code until init registers the
				// receiver again.
				mContext.unregisterReceiver(lifeCircleReceiver);
			}
		}
	};

	public void shareWithImage(String filePath) {
		SocialNetwork network = getNativeNetWork();
		network.shareWithImage(filePath);
	}
}
