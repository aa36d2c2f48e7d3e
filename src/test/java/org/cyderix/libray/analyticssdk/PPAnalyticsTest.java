/*
 * Each test runs with MobclickAgent's static methods replaced by a Mockito mock and with a
 * PPAnalytics singleton built after the launch in LaunchedTestBase. The tests check which Umeng
 * calls startSession and sendEvent make, what debug mode logs, and the versions and manifest
 * meta-data that PPAnalyticsInfo reads. JUnit runs the base @Before first, so any instance made
 * during launch is dropped here and the one under test is built while the mock is active.
 */
package org.cyderix.libray.analyticssdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.mockStatic;

import com.garlavel.iceprincess.LaunchedTestBase;
import com.umeng.analytics.MobclickAgent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.mockito.MockedStatic;
import org.robolectric.util.ReflectionHelpers;

import java.util.HashMap;

public class PPAnalyticsTest extends LaunchedTestBase {
    private MockedStatic<MobclickAgent> umeng;
    private PPAnalytics analytics;

    @Before
    public void freshAnalytics() {
        umeng = mockStatic(MobclickAgent.class);
        ReflectionHelpers.setStaticField(PPAnalytics.class, "instance", null);
        analytics = PPAnalytics.getInstance();
    }

    @After
    public void releaseUmeng() {
        // Mockito refuses a second static mock of the same class on a thread while one is open, so
        // this close must run after every test.
        umeng.close();
    }

    @Test
    public void startSessionTurnsOnTheBackendsThatItsBitsName() {
        // The flags are bits combined with |; FIREBASE alone must leave Umeng untouched.
        analytics.startSession(app, PPAnalytics.FIREBASE);
        assertTrue(analytics.isFirebaseInitialized);
        assertFalse(analytics.isUmengInitialized);
        umeng.verifyNoInteractions();

        analytics.startSession(app, PPAnalytics.UMENG | PPAnalytics.GOOGLE);
        assertTrue(analytics.isUmengInitialized);
        // Umeng is set up for games, with encryption on.
        umeng.verify(() -> MobclickAgent.setScenarioType(app, MobclickAgent.EScenarioType.E_UM_GAME));
        umeng.verify(() -> MobclickAgent.enableEncrypt(true));
    }

    @Test
    public void eventsReachUmengUnderTheirIdsAndSessionEventsDriveItsSession() {
        analytics.startSession(app, PPAnalytics.UMENG);
        // A session event drives Umeng's session as well as being sent; the three-string form
        // sends the category as id and the action as label, and the label argument is not passed
        // on.
        analytics.sendEvent("Session", "Resume", "level");
        umeng.verify(() -> MobclickAgent.onResume(app));
        umeng.verify(() -> MobclickAgent.onEvent(app, "Session", "Resume"));

        HashMap<String, String> param = new HashMap<String, String>();
        param.put("level", "3");
        // Lowercase session and pause still reach onPause, and a map event's id joins category and
        // action with an underscore.
        analytics.sendEvent("session", "pause", param);
        umeng.verify(() -> MobclickAgent.onPause(app));
        umeng.verify(() -> MobclickAgent.onEvent(app, "session_pause", param));
        // An empty category with a null action falls back to the id Default_no_action_info.
        analytics.sendEvent("", null, param);
        umeng.verify(() -> MobclickAgent.onEvent(app, "Default_no_action_info", param));
        analytics.sendEvent("Ads", "Clicked", param);
        umeng.verify(() -> MobclickAgent.onEvent(app, "Ads_Clicked", param));
        // verify defaults to exactly one call, so this proves that the later non-session events
        // made no further onResume.
        umeng.verify(() -> MobclickAgent.onResume(app));
    }

    @Test
    public void debugModeOnlyLogs() {
        analytics.setDebugMode(true);
        analytics.startSession(app, PPAnalytics.UMENG);
        analytics.sendEvent("Ads", "Clicked", "banner");
        analytics.sendEvent("Ads", "Clicked", new HashMap<String, String>());
        // In debug mode no Umeng call happens, not even from startSession, yet the flag is still
        // set.
        umeng.verifyNoInteractions();
        assertTrue(analytics.isUmengInitialized);
        assertEquals(1, logged(PPAnalytics.class.getName(), "category: Adsaction: Clickedlabel: banner"));
        // Both events log this prefix, the string one with its label appended, so the count is 2.
        assertEquals(2, logged(PPAnalytics.class.getName(), "category: Adsaction: Clicked"));
    }

    @Test
    public void versionsAndManifestMetaData() {
        assertEquals("AnalyticsSDK:1.0.0", PPAnalyticsInfo.getAllVersions(app));
        assertEquals("mobvista,duapps,adxmi,batmobi,heyzap", PPAnalyticsInfo.getMetaData(app, "ad_platforms"));
        // A key that is absent from the manifest's meta-data gives null.
        assertNull(PPAnalyticsInfo.getMetaData(app, "UMENG_CHANNEL"));
    }
}
