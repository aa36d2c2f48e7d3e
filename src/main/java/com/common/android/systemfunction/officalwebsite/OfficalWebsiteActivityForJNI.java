/*
 * Reuses the privacy screen's WebView and swaps only the page, loading the offical_website_url
 * string in place of privacy_url.
 */
package com.common.android.systemfunction.officalwebsite;

import com.common.android.systemfunction.privacy.PrivacyActivityForJNI;
import com.garlavel.iceprincess.R;

/**
 * Shows the official website in a WebView.
 */
public class OfficalWebsiteActivityForJNI extends PrivacyActivityForJNI {

    @Override
    protected int pageUrl() {
        return R.string.offical_website_url;
    }
}
