/*
 * Routes analytics events to the Umeng agent (MobclickAgent) through one lazily created shared
 * instance, whose constructor calls a native hook. startSession must come first: it stores the
 * Context that every later Umeng call uses and sets per-backend flags from a bitmask of the
 * constants below. Both sendEvent overloads check debug mode first and only log when it is on.
 * Otherwise, session "resume" and "pause" actions also drive Umeng's onResume and onPause before
 * the event itself is recorded. Debug mode is also read inside startSession, so turning it on
 * before that call skips the Umeng scenario and encryption setup.
 */
package org.cyderix.libray.analyticssdk;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class PPAnalytics
{

    /**
     * Each flag is a distinct bit so callers can combine them, e.g. UMENG | FIREBASE = 0x6 turns
     * on both in startSession.
     */
    public static final int GOOGLE = 0x1;

    public static final int UMENG = 0x2;

    public static final int FIREBASE = 0x4;

    protected static PPAnalytics instance;

    protected boolean isUmengInitialized = false;

    protected boolean isFirebaseInitialized = false;

    protected boolean isDubugMode = false;

    protected Context context;

    /**
     * Implemented in native code; the library providing it must be loaded before the first
     * getInstance, or construction throws UnsatisfiedLinkError.
     */
    public native void nativeInit();

    protected PPAnalytics()
    {
        nativeInit();
    }

    /**
     * @return the shared instance, created on first use
     */
    public static PPAnalytics getInstance()
    {

        if (instance == null)
        {
            instance = new PPAnalytics();
        }
        return instance;
    }

    public void startSession(Context context, int type)
    {
        this.context = context;
        // The masked value equals UMENG only when that bit is set: 0x6 & 0x2 = 0x2 enables Umeng,
        // while 0x5 & 0x2 = 0 leaves it off.
        if (UMENG == (type & UMENG))
        {

            // Scenario type and encryption are configured only outside debug mode, but the
            // initialized flag is set either way.
            if (!isDubugMode)
            {
                MobclickAgent.setScenarioType(context, MobclickAgent.EScenarioType.E_UM_GAME);
                MobclickAgent.enableEncrypt(true);
            }
            isUmengInitialized = true;

        }
        if (FIREBASE == (type & FIREBASE))
        {
            isFirebaseInitialized = true;
            if (!isDubugMode)
            {
            }
        }

    }// end of startSession

    public void sendEvent(String category, String action, String label)
    {
        // Debug mode wins: the event is only logged even if Umeng was initialized.
        if (isDubugMode)
        {
            Log.i(this.getClass().getName(), "garlaVel sendEvent  category: " + category + "action: " + action + "label: " + label);
        }
        else if (isUmengInitialized)
        {
            // Category and action must be non-null here, since equalsIgnoreCase is called on them
            // directly.
            if (category.equalsIgnoreCase(PPAnalyticsInfo.CATEGORY_SESSION))
            {
                if (action.equalsIgnoreCase("resume"))
                {
                    MobclickAgent.onResume(context);
                }
                else if (action.equalsIgnoreCase("pause"))
                {
                    MobclickAgent.onPause(context);
                }
            }
            // Session lifecycle events are still recorded as ordinary events after the lifecycle
            // call, with category as the event id.
            MobclickAgent.onEvent(context, category, action);
        }

    }

    public void endSession()
    {

    }

    public void sendEvent(String category, String action, HashMap<String, String> param)
    {

        if (isDubugMode)
        {
            Log.i(this.getClass().getName(), "garlaVel sendEvent  category: " + category + "action: " + action);
        }
        else
        {
            String calssName = this.getClass().getName();
            // Null or empty values are replaced so the joined Umeng id below never contains
            // "null"; e.g. null and "" give "Default_no_action_info".
            if (category == null || category.length() < 1)
            {
                category = "Default";
            }
            if (action == null || action.length() < 1)
            {
                Log.e(calssName, "sendEvent error action can not be null or \"\" ");
                action = "no_action_info";
            }

            // Copies every parameter into a Bundle as string values, printing each pair to
            // standard output.
            if (isFirebaseInitialized)
            {
                Bundle mbundle = new Bundle();
                if (param != null && !param.isEmpty())
                {
                    Iterator<Map.Entry<String, String>> iterator = param.entrySet().iterator();

                    while (iterator.hasNext())
                    {
                        Map.Entry<String, String> pair = iterator.next();
                        System.out.println("Key = " + pair.getKey() + ", Value = " + pair.getValue());
                        mbundle.putString(pair.getKey(), pair.getValue());
                    }
                }
            }
            if (isUmengInitialized)
            {

                if (category.equalsIgnoreCase(PPAnalyticsInfo.CATEGORY_SESSION))
                {
                    if (action.equalsIgnoreCase("resume"))
                    {
                        MobclickAgent.onResume(context);
                    }
                    else if (action.equalsIgnoreCase("pause"))
                    {
                        MobclickAgent.onPause(context);
                    }
                }
                // The event id joins category and action with an underscore, e.g. "Ads" and
                // "Clicked" give "Ads_Clicked", with the map sent as attributes.
                MobclickAgent.onEvent(context, category + "_" + action, param);
            }
        }
    }

    /**
     * Takes effect for later sendEvent calls and for any startSession call made afterwards.
     */
    public void setDebugMode(boolean isDebug)
    {
        isDubugMode = isDebug;
    }

    public boolean getDebugMode()
    {
        return isDubugMode;
    }
}// end of class
