/*
 * Each test works the fresh IFAdsManager or IFMoreGame singleton inside the launched activity,
 * with SDKAgent answering as the ad SDK. It checks three outcomes: the views added to the
 * activity's content frame, the dialogs Robolectric records as shown, and the lines printed to
 * stderr as calls into native code. The ad ids seen here are 3568 for the banner, 3569 for
 * interstitials, 3570 for the native ad and 3571 for rewarded video. Timed rules are checked by
 * moving the paused main looper's clock with idleFor.
 */
package com.garlavel.libqixun.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.garlavel.iceprincess.LaunchedTestBase;
import com.garlavel.libqixun.moregame.IFMoreGame;
import com.garlavel.sdk.SDKAgent;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Arrays;

public class IFAdsManagerTest extends LaunchedTestBase {

    /**
     * SDKAgent adds every placed ad with addContentView, which puts it in this frame, so the child
     * count is the number of ads on screen.
     */
    private ViewGroup content() {
        return activity.findViewById(android.R.id.content);
    }

    /** Checks the place of the ad that was shown last. */
    private void assertLastAdAt(int x, int y, int width, int height) {
        // The newest child is the ad placed last; its params are FrameLayout ones because
        // SDKAgent.place builds them, with the position held as margins.
        FrameLayout.LayoutParams place = (FrameLayout.LayoutParams) content().getChildAt(content().getChildCount() - 1).getLayoutParams();
        // Comparing lists reports all four numbers in one failure message.
        assertEquals(Arrays.asList(x, y, width, height),
                Arrays.asList(place.leftMargin, place.topMargin, place.width, place.height));
    }

    @Test
    public void bannerAndNativeAdsShowAtTheirPlacesAndReachNativeCode() {
        IFAdsManager ads = IFAdsManager.getInstance();
        ads.show(3568);
        assertEquals(1, content().getChildCount());
        // SDKAgent reports onAdShow for the banner, which reaches native code as onAdsExpanded.
        assertTrue(nativeSaid("IFAdsManager.onAdsExpanded(3568)"));
        // The click listener set in SDKAgent.adView reports onAdClicked.
        content().getChildAt(0).performClick();
        assertTrue(nativeSaid("IFAdsManager.onAdsClicked(3568)"));
        // Removing the banner view reports onAdClosed, which native code sees as onAdsCollapsed.
        ads.setBannerAdsVisibility(false);
        assertEquals(0, content().getChildCount());
        assertTrue(nativeSaid("IFAdsManager.onAdsCollapsed(3568)"));

        // 640x960 design units on the 320x470 screen.
        ads.showNative(320, 480, 320, 96);
        // With the arguments read as x, y, width and height: 320 and 320 times 320/640 give 160,
        // 480 times 470/960 gives 235, and 96 times 470/960 gives 47.04, expected as 47.
        assertLastAdAt(160, 235, 160, 47);
        assertTrue(nativeSaid("IFAdsManager.onAdsExpanded(3570)"));
        ads.hideNative();
        assertEquals(0, content().getChildCount());

        // Once ads are turned off, the manager places neither ad, so the frame stays empty. The
        // family switch stays open because the stub's getCheckCtrl returns false.
        ads.setAdsActive(false);
        ads.show(3568);
        ads.showNative(0, 0, 320, 96);
        assertEquals(0, content().getChildCount());
        assertTrue(ads.isFamilySwitchOpen());
    }

    @Test
    public void interstitialsAreRefusedWhileOneShowsAndForThreeSecondsAfter() {
        IFAdsManager ads = IFAdsManager.getInstance();
        ads.show(3569);
        // The dialog that SDKAgent.fullScreen showed for the first interstitial.
        Dialog shown = ShadowDialog.getLatestDialog();
        assertTrue(nativeSaid("IFAdsManager.onAdsExpanded(3569)"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // Two seconds in, the first interstitial is still showing, so this request opens no dialog
        // and the latest dialog is unchanged.
        ads.show(3569);
        assertSame(shown, ShadowDialog.getLatestDialog());

        // Dismissing runs the listener that SDKAgent set, which reports onAdClosed.
        shown.dismiss();
        idle();
        assertTrue(nativeSaid("IFAdsManager.onAdsCollapsed(3569)"));
        // Requests at 0 and 2 seconds after the close are refused; only the one at 3 seconds opens
        // a new dialog.
        ads.show(3569);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        ads.show(3569);
        assertSame(shown, ShadowDialog.getLatestDialog());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ads.show(3569);
        assertNotSame(shown, ShadowDialog.getLatestDialog());
    }

    @Test
    public void aRewardedVideoRewardsNativeCodeAndNoneShowsWhenNoneIsReady() {
        IFAdsManager ads = IFAdsManager.getInstance();
        assertTrue(ads.isRewardAdsAvailable());
        ads.show(3571);
        ShadowDialog.getLatestDialog().dismiss();
        idle();
        String calls = nativeCalls.toString();
        // The single contains check fixes the order: shown, then rewarded on dismiss, then closed,
        // since SDKAgent.fullScreen calls onRewarded before onAdClosed for a video.
        assertTrue(calls.contains("IFAdsManager.onAdsExpanded(3571)\nIFAdsManager.onAdsRewarded(, 10, 0)\nIFAdsManager.onAdsCollapsed(3571)\n"));

        // Clearing the stub's activity makes every has check false and makes any ad asked for
        // report onAdNoFound, which native code sees as onAdsFailed with AdsNotFound.
        SDKAgent.onDestroy(activity);
        assertFalse(ads.isRewardAdsAvailable());
        assertFalse(ads.showRewardedAds());
        ads.showBannerAds();
        assertTrue(nativeSaid("IFAdsManager.onAdsFailed(3568, AdsNotFound)"));
    }

    @Test
    public void eachExitButtonReachesNativeCodeAndExitFinishes() {
        IFAdsManager ads = IFAdsManager.getInstance();
        ads.showExit();
        // In the stub the negative button runs ExitListener.onNo, and the activity must stay open.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertTrue(nativeSaid("IFAdsManager.onExitCallback(false)"));
        assertFalse(activity.isFinishing());
        ads.showExit();
        AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
        // The positive button runs ExitListener.onExit, and the activity must then be finishing.
        exit.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(nativeSaid("IFAdsManager.onExitCallback(true)"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void moreGamesShowTheIconAtItsScaledPlaceTheWallAndItsReward() {
        IFMoreGame more = IFMoreGame.getInstance();
        assertTrue(more.hasMoreGameIcon());
        more.showMoreGameIcon(50, 40, 640, 480);
        // The expected size of 50 by 40 is the call's first two values, unscaled.
        assertLastAdAt(270, 235, 50, 40);
        more.hideMoreGameIcon();
        assertEquals(0, content().getChildCount());

        assertTrue(more.hasMoreGame());
        more.showMoreGame();
        Dialog games = ShadowDialog.getLatestDialog();
        assertTrue(games.isShowing());
        assertTrue(more.hasIntegralWall());
        more.showIntegralWall();
        // The offer wall opens its own dialog rather than reusing the more-games one.
        assertNotSame(games, ShadowDialog.getLatestDialog());
        more.onIntegralWallReward(25);
        assertTrue(nativeSaid("IFMoreGame.integralWallReward(25)"));
    }
}
