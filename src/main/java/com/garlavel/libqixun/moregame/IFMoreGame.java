/*
 * Wraps SDKAgent's "more games" icon, more-games screen and offer-wall calls in one shared
 * instance, and passes offer-wall rewards on to native code. The constructor runs nativeInit once,
 * when getInstance first builds the instance. iniMoreSdk must store an Activity before
 * showMoreGameIcon or hideMoreGameIcon is called, since both use that context.
 * onIntegralWallReward forwards the value to the native integralWallReward.
 */
package com.garlavel.libqixun.moregame;

import android.app.Activity;
import android.util.DisplayMetrics;

import com.garlavel.sdk.SDKAgent;

public class IFMoreGame {

	private static IFMoreGame mInstance = null;
	protected Activity context = null;

	protected IFMoreGame() {
		nativeInit();
	}

	/**
	 * Get the shared instance of IFMoreGame
	 * 
	 * @return IFMoreGame
	 */
	public static IFMoreGame getInstance() {
		if (mInstance == null) {
			mInstance = new IFMoreGame();
		}
		return mInstance;
	}

	public void iniMoreSdk(Activity ct) {
		context = ct;
	}

	public void showMoreGameIcon(int iconSizeX, int iconSizeY, int posX,
			int posY) {
		DisplayMetrics dis = context.getResources().getDisplayMetrics();
		float density = dis.density;
		int r_width = (int) (iconSizeX * density);
		int r_height = (int) (iconSizeY * density);

		int widthPixels = dis.widthPixels;
		int heightPixels = dis.heightPixels;

		// positions are given in a 640x960 design space
		float ratex = (float) posX / 640;
		float ratey = (float) posY / 960;

		// posX marks the icon's right edge. Example: icon 50 at density 3 gives r_width 150, and
		// posX 640 on a 1080-pixel-wide screen gives r_x 1080 - 150 = 930.
		int r_x = ((int) (widthPixels * ratex)) - r_width;
		int r_y = (int) (heightPixels * ratey);

		SDKAgent.showIcon(context, r_width, r_height, r_x, r_y, null);

	}

	public void hideMoreGameIcon() {
		SDKAgent.hideIcon(context);
	}

	public boolean hasMoreGameIcon() {
		return SDKAgent.hasIcon();
	}

	public void showMoreGame() {
		SDKAgent.showMore();
	}

	public boolean hasMoreGame() {
		return SDKAgent.hasMore();
	}

	public boolean hasIntegralWall() {
		return SDKAgent.hasOffer();
	}

	public void showIntegralWall() {
		// When no offer is available, the call does nothing.
		if (SDKAgent.hasOffer()) {
			SDKAgent.showOffer();
		}

	}

	public void onIntegralWallReward(int value) {
		integralWallReward(value);
	}

	public native boolean nativeInit();

	public native void integralWallReward(int reward);

}
