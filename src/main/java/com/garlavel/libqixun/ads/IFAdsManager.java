/*
 * A singleton that connects the SDKAgent ad SDK to native code. Its AdListener maps each SDK ad
 * type string to an AdsType int code and passes events to native methods, while show and hide
 * calls come from the game. The constructor runs navtiveInit, and its result decides whether
 * listener events reach native code. initAdsSDK must run before the show methods, because it
 * stores the Activity they use. Two flags limit full-screen ads: one is set when a non-banner ad
 * shows and cleared 3 s after a close, the other lasts 1 s after each interstitial request.
 */
package com.garlavel.libqixun.ads;

import android.app.Activity;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;

import com.garlavel.sdk.AdListener;
import com.garlavel.sdk.ExitListener;
import com.garlavel.sdk.SDKAgent;
import com.garlavel.sdk.ads.model.AdBase;

/**
 * 广告管理类
 */
public class IFAdsManager {

    protected static final String TAG = "IFAdsManager";
    protected static IFAdsManager instance = null;
    /**
     * Result of navtiveInit; while false, listener events are only logged and never forwarded to
     * native code.
     */
    public boolean nativeEnvironmentPrepared = false;
    public boolean isInFullScreenAdsShowingProgress;

    public enum AdsType {
        /**
         * These int codes are sent to native code and accepted by show(int) and getTypeByValue.
         */
        BANNER(3568, "banner"), INTERSTITIAL(3569, "interstitial"), NATIVE(3570, "native"), REWARDED(3571, "rewarded");

        private int value;
        private String name;

        private AdsType(int value, String name) {
            this.value = value;
            this.name = name;
        }

        public final int getValue() {
            return this.value;
        }

        public final String getName() {

            return this.name;
        }

        /**
         * Reverses getValue; an unknown code such as 3572 returns null.
         */
        public static final AdsType getTypeByValue(final int value) {
            switch (value) {
                case 3568:
                    return BANNER;
                case 3569:
                    return INTERSTITIAL;
                case 3570:
                    return NATIVE;
                case 3571:
                    return REWARDED;
            }
            return null;
        }
    }

    /**
     * When false, the show, preload and layout methods return early, but hideNative,
     * removeBannerAds, showExit and isRewardAdsAvailable still call the SDK.
     */
    private boolean isActivated = true;
    private boolean isDebugMode = false;
    private Activity activity;
    public boolean isFullScreenAdsShowing = false;

    /**
     * Creates the instance on first call, and its constructor calls the native navtiveInit, which
     * throws UnsatisfiedLinkError if no loaded native library provides it.
     */
    public static IFAdsManager getInstance() {
        if (instance == null)
            instance = new IFAdsManager();
        return instance;
    }

    protected IFAdsManager() {
        nativeEnvironmentPrepared = navtiveInit();
    }

    public void initAdsSDK(final Activity context) {
        SDKAgent.setHomeShowInterstitial(false);
        SDKAgent.setAdListener(new AdListener() {
            @Override
            public void onAdLoadSucceeded(AdBase adBase) {
                if (isDebugMode == true) {
                    Log.i(TAG, "IFAdsManager------->onAdLoadSucceeded: type: " + adBase.type + "  name :" + adBase.name);
                }

                // For example, adBase.type "video" parses to REWARDED, so 3571 is passed to
                // onAdsLoaded.
                if (nativeEnvironmentPrepared)
                    onAdsLoaded(parseQiXunAdsType(adBase.type).getValue());
            }

            @Override
            public void onAdNoFound(AdBase adBase) {
                if (isDebugMode == true) {
                    Log.i(TAG, "IFAdsManager------->onAdNoFound: type" + adBase.type + "name :" + adBase.name);
                }

                if (nativeEnvironmentPrepared)
                    onAdsFailed(parseQiXunAdsType(adBase.type).getValue(), "AdsNotFound");
            }

            @Override
            public void onAdError(AdBase adBase, String s, Exception e) {
                if (isDebugMode == true) {
                    Log.i(TAG, "IFAdsManager------->onAdError: type" + adBase.type + "name :" + adBase.name);
                }

                if (nativeEnvironmentPrepared)
                    onAdsFailed(parseQiXunAdsType(adBase.type).getValue(), "ADError");
            }

            @Override
            public void onAdShow(AdBase adBase) {
                if (isDebugMode == true) {
                    Log.i(TAG, "IFAdsManager------->onAdShow: type" + adBase.type + "name :" + adBase.name);
                }

                if (nativeEnvironmentPrepared)
                    onAdsExpanded(parseQiXunAdsType(adBase.type).getValue());

                // Unrecognized type strings parse to BANNER, so they never set the full-screen
                // flag.
                if (parseQiXunAdsType(adBase.type) != AdsType.BANNER) {
                    isFullScreenAdsShowing = true;
                }

            }

            @Override
            public void onAdView(AdBase adBase) {
                super.onAdView(adBase);

                if (isDebugMode == true) {
                    Log.i(TAG, "IFAdsManager------->onAdView: type" + adBase.type + "name :" + adBase.name);
                }
            }

            @Override
            public void onAdClosed(AdBase adBase) {
                super.onAdClosed(adBase);

                if (isDebugMode == true) {
                    Log.i(TAG, "IFAdsManager------->onAdClosed: type" + adBase.type + "name :" + adBase.name);
                }

                if (nativeEnvironmentPrepared)
                    onAdsCollapsed(parseQiXunAdsType(adBase.type).getValue());

                // The flag is cleared 3000 ms later on the main looper, so show(3569) still skips
                // interstitials during that time; a closed banner also schedules this reset.
                Handler handler = new Handler(context.getMainLooper());
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        isFullScreenAdsShowing = false;
                    }
                }, 3000);
            }

            @Override
            public void onAdClicked(AdBase adBase) {
                super.onAdClicked(adBase);
                if (isDebugMode == true) {
                    Log.i(TAG, "IFAdsManager------->onAdClicked: type" + adBase.type + "name :" + adBase.name);
                }

                if (nativeEnvironmentPrepared)
                    onAdsClicked(parseQiXunAdsType(adBase.type).getValue());
            }

            @Override
            public void onRewarded(AdBase adBase) {
                super.onRewarded(adBase);
                if (isDebugMode == true) {
                    Log.i(TAG, "IFAdsManager------->onRewarded: type" + adBase.type + "name :" + adBase.name);
                }

                // Every reward is passed on with an empty provider name, an amount of 10 and
                // isVideoCompleted false, whatever the ad was.
                if (nativeEnvironmentPrepared)
                    onAdsRewarded("", 10, false);
            }
        });
        SDKAgent.onCreate(context);
        // The show and hide methods use this Activity, so calling them before initAdsSDK leaves it
        // null.
        activity = context;
    }

    public void preloadAllAds() {
        if (!isActivated) {
            return;
        }
    }

    public void preload(int type) {
        if (!isActivated) {
            return;
        }
    }

    public void show(int type) {
        if (!isActivated) {
            return;
        }

        // Only banner, interstitial and rewarded codes do anything; NATIVE (3570) and unknown
        // codes fall to default, because native ads need a position and go through showNative.
        switch (type) {
            case 3568:
                showBannerAds();
                break;
            case 3569:
                if (!isFullScreenAdsShowing)
                    showInterstitialAds("main");
                break;
            case 3571:
                showRewardedAds();
                break;
            default:
                break;
        }
    }

    public void showBannerAds() {
        if (!isActivated) {
            return;
        }

        SDKAgent.showBanner(activity);
    }

    public void showNative(int designX, int designY, int designWidth, int designHeight) {

        if (isDebugMode == true) {
            Log.i(getClass().getName(), "garlaVelLog show Native Ads.");
        }

        // Returns without showing anything when no native ad is ready for the "main" placement.
        if (!isActivated || !SDKAgent.hasNative("main")) {
            return;
        }

        DisplayMetrics dis = activity.getResources().getDisplayMetrics();
        int actual_width = dis.widthPixels;
        int actual_height = dis.heightPixels;

        // Positions and sizes are given in a 640x960 layout and scaled to the screen. For example,
        // designX 320 on a 1080 px wide screen gives 0.5 * 1080 = 540. Casts truncate.
        float ratex = ((float) designX) / 640;
        float ratey = ((float) designY) / 960;
        int x = (int) (actual_width * ratex);
        int y = (int) (actual_height * ratey);

        // For example, designHeight 96 on a screen 1920 px tall gives 96 / 960 = 0.1, and 0.1 *
        // 1920 = 192 px.
        float rate_w = ((float) designWidth) / 640;
        float rate_h = ((float) designHeight) / 960;
        int width = (int) (actual_width * rate_w);
        int height = (int) (actual_height * rate_h);
        SDKAgent.showNative(activity, width, height, x, y, "main");
    }

    public void hideNative() {
        SDKAgent.hideNative(activity);
    }

    /**
     * Returns the inverse of getCheckCtrl, so it is true when the SDK reports false.
     */
    public boolean isFamilySwitchOpen() {
        boolean isClose = SDKAgent.getCheckCtrl();
        return !isClose;
    }

    public void showInterstitialAds(String ext) {
        // Both flags are checked here, so a direct call is also blocked while a full-screen ad
        // shows or a request is less than a second old.
        if (isFullScreenAdsShowing || isInFullScreenAdsShowingProgress || !isActivated) {
            return;
        }

        // The flag is set before the SDK call and cleared 1000 ms later on the main looper, so a
        // second call within that second returns at once.
        isInFullScreenAdsShowingProgress = true;
        Handler handler = new Handler(activity.getMainLooper());
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                isInFullScreenAdsShowingProgress = false;
            }
        }, 1000);

        SDKAgent.showInterstitial(ext);
    }

    public void showCrosspromoAds() {
        if (!isActivated) {
            return;
        }
    }

    /**
     * @return 是否显示了视频广告
     */
    public boolean showRewardedAds() {
        // Returns false when inactive or when no video is ready for "main"; true means only that
        // showVideo was requested, not that the video finished.
        if (!isActivated || !SDKAgent.hasVideo("main")) {
            return false;
        }

        SDKAgent.showVideo("main");
        return true;
    }

    public void removeBannerAds() {
        SDKAgent.hideBanner(activity);
    }

    public void setLayout(int layout) {
        if (!isActivated) {
            return;
        }
    }

    /**
     * Passing true goes through showBannerAds and so obeys isActivated, while false hides the
     * banner in every case.
     */
    public void setBannerAdsVisibility(boolean enable) {
        if (enable) {
            showBannerAds();
        } else {
            removeBannerAds();
        }
    }

    public void setAdsActive(boolean active) {
        isActivated = active;
    }

    /**
     * Also switches the SDK's own debug mode, besides the listener logging here.
     */
    public void setDebugMode(boolean enable) {
        isDebugMode = enable;
        SDKAgent.setDebug(enable);
    }

    /**
     * Its result is stored in nativeEnvironmentPrepared by the constructor.
     */
    public native boolean navtiveInit();

    public native void onAdsLoaded(int type);

    public native void onAdsFailed(int type, String msg);

    public native void onAdsClicked(int type);

    public native void onAdsExpanded(int type);

    public native void onAdsCollapsed(int type);

    public native void onExitCallback(boolean isSuccess);

    public native void onAdsRewarded(String adProviderName, int rewardAmount, boolean isVideoCompleted);

    /**
     * On confirm, onExitCallback(true) runs before SDKAgent.exit; on decline it gets false. Unlike
     * the listener events, this callback does not check nativeEnvironmentPrepared.
     */
    public void showExit() {
        SDKAgent.showExit(activity, new ExitListener() {
            @Override
            public void onExit() {
                IFAdsManager.this.onExitCallback(true);
                SDKAgent.exit(activity);
            }

            @Override
            public void onNo() {
                IFAdsManager.this.onExitCallback(false);
            }
        });
    }

    public boolean isRewardAdsAvailable() {
        return SDKAgent.hasVideo("main");
    }

    /**
     * Substrings are checked in the order "video", "interstitial", "native", and the first match
     * wins, so "interstitial_video" becomes REWARDED; anything else becomes BANNER. The type must
     * not be null.
     */
    protected AdsType parseQiXunAdsType(String type) {

        AdsType adsType = AdsType.BANNER;
        if (type.contains("video")) {
            adsType = AdsType.REWARDED;
        } else if (type.contains("interstitial")) {
            adsType = AdsType.INTERSTITIAL;
        } else if (type.contains("native")) {
            adsType = AdsType.NATIVE;
        }

        return adsType;
    }

}
