/*
 * Fills the screen with a single WebView and loads the URL held in the string resource that
 * pageUrl names.
 */
package com.common.android.systemfunction.privacy;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

import com.garlavel.iceprincess.R;

/**
 * Shows the privacy page in a WebView.
 */
public class PrivacyActivityForJNI extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        setContentView(webView);
        webView.loadUrl(getString(pageUrl()));
    }

    /**
     * Subclasses override this to show another page on the same screen.
     */
    protected int pageUrl() {
        return R.string.privacy_url;
    }
}
