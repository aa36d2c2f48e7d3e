/*
 * Checks how SocialNetworkCenter hands out networks by type code and what the two shares start:
 * the share sheet, started for a result with code 100, and the Facebook app, or a toast when that
 * app is missing.
 */
package com.common.android.social_network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import com.garlavel.iceprincess.LaunchedTestBase;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

public class SocialNetworkCenterTest extends LaunchedTestBase {

    @Test
    public void eachTypeCodeGetsItsNetworkOnceAndOthersNone() {
        SocialNetworkCenter center = SocialNetworkCenter.getInstance();
        // 3568 and 3570 each have a network, built once and then returned again, while 3569 has
        // none, so getNetWork gives null.
        SocialNetwork facebook = center.getNetWork(3568);
        SocialNetwork nativeShare = center.getNetWork(3570);
        assertTrue(facebook instanceof FaceBookNetwork);
        // An exact class check, since FaceBookNetwork is itself a NativeNetwork and instanceof
        // would pass for it too.
        assertEquals(NativeNetwork.class, nativeShare.getClass());
        assertSame(facebook, center.getNetWork(3568));
        assertSame(nativeShare, center.getNativeNetWork());
        assertNull(center.getNetWork(3569));
    }

    @Test
    public void shareWithImageOffersTheFileToTheShareSheetForAResult() {
        SocialNetworkCenter.getInstance().shareWithImage("/sdcard/shot.png");
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(100, started.requestCode);
        assertEquals(Intent.ACTION_CHOOSER, started.intent.getAction());
        // The chooser carries the real send intent as EXTRA_INTENT, and the file path becomes a
        // file URI.
        Intent share = started.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("image/*", share.getType());
        assertEquals(Uri.parse("file:///sdcard/shot.png"), share.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void facebookSharesToItsAppOrToastsWhenItIsMissing() {
        SocialNetwork facebook = SocialNetworkCenter.getInstance().getNetWork(3568);
        facebook.shareWithImage("/sdcard/shot.png");
        Intent share = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals("com.facebook.katana", share.getPackage());
        assertEquals(Uri.parse("file:///sdcard/shot.png"), share.getParcelableExtra(Intent.EXTRA_STREAM));

        // With activity checks on, a share intent that nothing resolves throws
        // ActivityNotFoundException, which leads to the toast; idling runs the posted toast.
        shadowOf(app).checkActivities(true);
        facebook.shareWithImage("/sdcard/shot.png");
        idle();
        assertEquals("unable to find Facebook app", ShadowToast.getTextOfLatestToast());
    }
}
