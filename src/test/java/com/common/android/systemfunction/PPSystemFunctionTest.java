/*
 * Exercises PPSystemFunction's calls from the launched game: dialogs and toasts, the privacy and
 * website screens and the pages they load, the market and mail intents with their fallback toasts,
 * and device facts such as storage path, network, tablet size, density and rotation. The helpers
 * read the activity that the last call started. Each started intent is taken off the queue when
 * read, so the next read sees the following call's intent.
 */
package com.common.android.systemfunction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Environment;
import android.view.Surface;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.common.android.systemfunction.officalwebsite.OfficalWebsiteActivityForJNI;
import com.common.android.systemfunction.privacy.PrivacyActivityForJNI;
import com.garlavel.iceprincess.LaunchedTestBase;
import com.garlavel.iceprincess.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

public class PPSystemFunctionTest extends LaunchedTestBase {

    private Intent nextStarted() {
        return shadowOf(activity).getNextStartedActivity();
    }

    /** The mail inside the chooser that was started last. */
    private Intent mail() {
        // Mail calls start a chooser that wraps the mail, so the helper checks the chooser and
        // unwraps its EXTRA_INTENT.
        Intent chooser = nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    private String pageOf(Intent screen, Class<? extends Activity> type) {
        assertEquals(type.getName(), screen.getComponent().getClassName());
        // Builds the target screen from the started intent and reads the URL its WebView loaded.
        // The WebView is child 0 of the content view because PrivacyActivityForJNI sets it as the
        // whole content.
        Activity shown = Robolectric.buildActivity(type, screen).setup().get();
        WebView page = (WebView) ((ViewGroup) shown.findViewById(android.R.id.content)).getChildAt(0);
        return shadowOf(page).getLastLoadedUrl();
    }

    @Test
    public void alertToastAndIdInfoShow() {
        PPSystemFunction system = PPSystemFunction.getInstance();
        system.popAlertDialog("Saved", "");
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Saved", shadowOf(alert).getMessage().toString());
        assertTrue(alert.isShowing());
        system.makeToast("Level up");
        assertEquals("Level up", ShadowToast.getTextOfLatestToast());
        system.showIDInfo();
        assertEquals("Wait Implements.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void privacyAndWebsiteOpenTheirScreensOnTheirPages() {
        PPSystemFunction.getInstance().showPrivacy();
        // Each screen must load its own string resource, privacy_url or offical_website_url, which
        // shows that the subclass override takes effect.
        assertEquals(app.getString(R.string.privacy_url), pageOf(nextStarted(), PrivacyActivityForJNI.class));
        PPSystemFunction.getInstance().showOfficalWebsite();
        assertEquals(app.getString(R.string.offical_website_url), pageOf(nextStarted(), OfficalWebsiteActivityForJNI.class));
    }

    @Test
    public void ratingAndTheMarketPageOpenTheMarketOrToastWhenThereIsNone() {
        PPSystemFunction.getInstance().rating();
        // The market URI carries the app's package id, and rating and go2MarketDetail must both
        // open the same details page.
        Uri market = Uri.parse("market://details?id=com.garlavel.iceprincess");
        assertEquals(market, nextStarted().getData());
        PPSystemFunction.getInstance().go2MarketDetail();
        assertEquals(market, nextStarted().getData());

        // From here on, a started intent with no handler fails, so rating must fall back to its
        // toast.
        shadowOf(app).checkActivities(true);
        PPSystemFunction.getInstance().rating();
        assertEquals("unable to find market app", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void mailsCarryTheirSubjectTextAndPicture() throws Exception {
        PPSystemFunction system = PPSystemFunction.getInstance();
        system.sendMailByIntent("Hi", "Look");
        Intent mail = mail();
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals("Hi", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("Look", mail.getStringExtra(Intent.EXTRA_TEXT));

        system.sendEmailAndFilePic("Shot", "Mine", "/sdcard/shot.png");
        mail = mail();
        assertEquals("Shot", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals(Uri.parse("file:///sdcard/shot.png"), mail.getParcelableExtra(Intent.EXTRA_STREAM));

        system.sendEmailAndAssetPic("Art", "Ours", "share/picture.png");
        mail = mail();
        assertEquals("Ours", mail.getStringExtra(Intent.EXTRA_TEXT));
        // An asset has no file path, so the stream points at a copy on disk, and the copy's bytes
        // must equal the test asset's.
        File copy = new File(((Uri) mail.getParcelableExtra(Intent.EXTRA_STREAM)).getPath());
        assertTrue(Arrays.equals(Files.readAllBytes(new File("src/test/assets/share/picture.png").toPath()),
                Files.readAllBytes(copy.toPath())));

        system.contactUs();
        // contactUs builds its subject from the app name and the version, here Ice Princess and
        // 1.0.0.
        assertEquals("Ice Princess 1.0.0", mail().getStringExtra(Intent.EXTRA_SUBJECT));

        shadowOf(app).checkActivities(true);
        system.sendMailByIntent("Hi", "Look");
        assertEquals("unable to find mail app", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void showMoreGameShowsTheMoreGamesOfTheAdsSdk() {
        PPSystemFunction.getInstance().showMoreGame();
        // Checks only that some dialog is showing after the call.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void sdCardPathFallsBackToTheAppFilesWhenNotMounted() {
        PPSystemFunction system = PPSystemFunction.getInstance();
        // Only MEDIA_MOUNTED counts; a read-only card falls back to the app's own files directory.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        assertEquals(Environment.getExternalStorageDirectory().getAbsolutePath(), system.getSdCardPath());
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED_READ_ONLY);
        assertEquals(activity.getFilesDir().getAbsolutePath(), system.getSdCardPath());
    }

    @Test
    public void networkCheckNeedsAnActiveNetwork() {
        assertTrue(PPSystemFunction.getInstance().checkNetworkAvailable());
        // With no active network info, the check must report false.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertFalse(PPSystemFunction.getInstance().checkNetworkAvailable());
    }

    @Test
    public void aPhoneIsNoTabletAtDensityOne() {
        // The default test screen is not large and has density 1.
        assertFalse(PPSystemFunction.getInstance().isTabletAvailable());
        assertEquals(1f, PPSystemFunction.getInstance().densityScale(), 0);
    }

    @Test
    @Config(qualifiers = "large-hdpi")
    public void aLargeScreenIsATabletAndGivesItsDensity() {
        // The large-hdpi qualifiers make the screen large, which counts as a tablet, and set
        // density 1.5.
        assertTrue(PPSystemFunction.getInstance().isTabletAvailable());
        assertEquals(1.5f, PPSystemFunction.getInstance().densityScale(), 0);
    }

    @Test
    public void deviceFacts() {
        PPSystemFunction system = PPSystemFunction.getInstance();
        system.refreshDCIM("/sdcard/shot.png");
        // Takes the most recent broadcast, which refreshDCIM should have sent as a media-scanner
        // request for the file URI.
        Intent scan = shadowOf(app).getBroadcastIntents().get(shadowOf(app).getBroadcastIntents().size() - 1);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
        assertEquals("file:///sdcard/shot.png", scan.getDataString());
        // The share folder holds one asset, picture.png, which the mail test also uses, and a
        // missing folder counts 0.
        assertEquals(1, system.listAssetFiles("share"));
        assertEquals(0, system.listAssetFiles("none"));
        // Rotating the display's shadow changes what getScreenRotation reads.
        shadowOf(activity.getWindowManager().getDefaultDisplay()).setRotation(Surface.ROTATION_90);
        assertEquals(Surface.ROTATION_90, system.getScreenRotation());
        assertFalse(system.isMultipleTouchEnabled());
        assertEquals("1.0.0", system.getAppVersionString());
    }
}
