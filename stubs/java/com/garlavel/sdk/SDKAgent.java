// Stand-in for the ad SDK's agent (an ad service that no registry serves). Ads are ready from
// onCreate until onDestroy. A shown ad is a plain placeholder with the word "Ad": a view at the
// place and size given, or a dialog for a full-screen ad. The listener hears what an SDK reports.
package com.garlavel.sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.garlavel.sdk.ads.model.AdBase;

public class SDKAgent {
    private static final String TAG = "SDKAgent";
    private static AdListener listener = new AdListener() {
    };
    private static Activity activity;
    private static View banner;
    private static View nativeAd;
    private static View icon;

    public static void setAdListener(AdListener adListener) {
        listener = adListener;
    }

    public static void setHomeShowInterstitial(boolean show) {
        Log.i(TAG, "setHomeShowInterstitial " + show);
    }

    public static void setFacebookAnalytics(boolean enable) {
        Log.i(TAG, "setFacebookAnalytics " + enable);
    }

    public static void setDebug(boolean enable) {
        Log.i(TAG, "setDebug " + enable);
    }

    public static void onCreate(Activity context) {
        activity = context;
        Log.i(TAG, "onCreate");
    }

    public static void onResume(Activity context) {
        Log.i(TAG, "onResume");
    }

    public static void onPause(Activity context) {
        Log.i(TAG, "onPause");
    }

    public static void onDestroy(Activity context) {
        activity = null;
        Log.i(TAG, "onDestroy");
    }

    public static void showBanner(Activity context) {
        if (banner == null) {
            banner = place(context, ViewGroup.LayoutParams.MATCH_PARENT, (int) (50 * context.getResources().getDisplayMetrics().density), -1, -1, new AdBase("banner", "main"));
        }
    }

    public static void hideBanner(Activity context) {
        banner = remove(banner);
    }

    public static boolean hasNative(String placement) {
        return activity != null;
    }

    public static void showNative(Activity context, int width, int height, int x, int y, String placement) {
        remove(nativeAd);
        nativeAd = place(context, width, height, x, y, new AdBase("native", placement));
    }

    public static void hideNative(Activity context) {
        nativeAd = remove(nativeAd);
    }

    public static void showInterstitial(String placement) {
        fullScreen("Ad", new AdBase("interstitial", placement));
    }

    public static boolean hasVideo(String placement) {
        return activity != null;
    }

    public static void showVideo(String placement) {
        fullScreen("Ad", new AdBase("video", placement));
    }

    public static void showIcon(Activity context, int width, int height, int x, int y, final IconClickListener clickListener) {
        remove(icon);
        icon = place(context, width, height, x, y, null);
        if (icon != null && clickListener != null) {
            icon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickListener.onIconClick();
                }
            });
        }
    }

    public static void hideIcon(Activity context) {
        icon = remove(icon);
    }

    public static boolean hasIcon() {
        return activity != null;
    }

    public static void showMore() {
        fullScreen("More games", null);
    }

    public static boolean hasMore() {
        return activity != null;
    }

    public static void showOffer() {
        fullScreen("Offer wall", null);
    }

    public static boolean hasOffer() {
        return activity != null;
    }

    /**
     * The family switch: false leaves it open.
     */
    public static boolean getCheckCtrl() {
        return false;
    }

    public static void showExit(Activity context, final ExitListener exitListener) {
        new AlertDialog.Builder(context).setMessage("Exit the game?")
                .setPositiveButton("Exit", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        exitListener.onExit();
                    }
                })
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        exitListener.onNo();
                    }
                }).show();
    }

    public static void exit(Activity context) {
        context.finish();
    }

    /**
     * Whether ads are ready; an ad asked for while none is gets onAdNoFound.
     */
    private static boolean ready(AdBase ad) {
        if (activity == null && ad != null) {
            listener.onAdNoFound(ad);
        }
        return activity != null;
    }

    /**
     * A view with the word, which reports a tap on the ad.
     */
    private static TextView adView(Activity context, String word, final AdBase ad) {
        TextView view = new TextView(context);
        view.setText(word);
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(0xFF1565C0);
        if (ad != null) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onAdClicked(ad);
                }
            });
        }
        return view;
    }

    /**
     * Places the ad at x, y, or at the bottom when x is negative.
     */
    private static View place(Activity context, int width, int height, int x, int y, AdBase ad) {
        if (!ready(ad)) {
            return null;
        }
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, height);
        if (x < 0) {
            params.gravity = Gravity.BOTTOM;
        } else {
            params.leftMargin = x;
            params.topMargin = y;
        }
        View view = adView(context, "Ad", ad);
        view.setTag(ad);
        context.addContentView(view, params);
        if (ad != null) {
            listener.onAdShow(ad);
        }
        return view;
    }

    private static View remove(View view) {
        if (view != null) {
            ((ViewGroup) view.getParent()).removeView(view);
            if (view.getTag() != null) {
                listener.onAdClosed((AdBase) view.getTag());
            }
        }
        return null;
    }

    private static void fullScreen(String word, final AdBase ad) {
        if (!ready(ad)) {
            return;
        }
        Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.setContentView(adView(activity, word, ad));
        if (ad != null) {
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface d) {
                    if (ad.type.equals("video")) {
                        listener.onRewarded(ad);
                    }
                    listener.onAdClosed(ad);
                }
            });
        }
        dialog.show();
        if (ad != null) {
            listener.onAdShow(ad);
        }
    }
}
