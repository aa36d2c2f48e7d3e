/*
 * Builds the stacked form of the ad layout. The call-to-action button is pinned to the bottom with
 * margins of a. Above it, a frame centres a media container e that receives the media view,
 * progress bar, close button and the inherited text container. After the ad text is set, a
 * positive ratio resizes the media container to that fraction of the screen width minus both side
 * margins.
 */
package com.facebook.ads.internal.view.component.a;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.facebook.ads.internal.adapters.i_2;
import com.facebook.ads.internal.h.f;

public class d extends b {
    /**
     * Read from the system display metrics once at class load, unlike the width that c takes from
     * an.a.
     */
    private final static int SCREEN_WIDTH = Resources.getSystem().getDisplayMetrics().widthPixels;
    private final e mediaContainer;

    public d(Context context,
                            f adConfig,
                            com.facebook.ads.internal.view.d.a_2 adEventListener,
                            View mediaView,
                            @Nullable View progressBarView,
                            @Nullable View closeButton,
                            boolean isHorizontal,
                            i_2 adColors) {
        super(context, adConfig, adEventListener, adColors, isHorizontal);
        mediaContainer = new e(context, mediaView);
        // The text container is handed to the media container rather than added to this layout
        // directly.
        mediaContainer.a(progressBarView, closeButton, getTextContainer(), isHorizontal);

        RelativeLayout.LayoutParams ctaLayoutParams = new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT
        );
        ctaLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        ctaLayoutParams.setMargins(a, a, a, a);
        // The button's layout params are set here, so the plain addView at the end keeps the
        // bottom rule and the margins.
        getCtaButton().setLayoutParams(ctaLayoutParams);

        FrameLayout mediaLayout = new FrameLayout(context);
        RelativeLayout.LayoutParams mediaLayoutLayoutParams = new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        // ABOVE ties the media frame to the button's id, so the frame fills the space above the
        // button.
        mediaLayoutLayoutParams.addRule(RelativeLayout.ABOVE, getCtaButton().getId());
        mediaLayout.setLayoutParams(mediaLayoutLayoutParams);

        FrameLayout.LayoutParams containerParams = new FrameLayout.LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.WRAP_CONTENT);
        containerParams.gravity = Gravity.CENTER;
        containerParams.setMargins(a, 0, a ,0);
        mediaLayout.addView(mediaContainer, containerParams);

        // The media frame goes in first and the button last.
        addView(mediaLayout);
        addView(getCtaButton());
    }

    @Override
    public void a(String title, String view, String name, String imageUrl, String type, double ratio) {
        // The superclass fills the text and button before the media container is resized.
        super.a(title, view, name, imageUrl, type, ratio);
        if (ratio > 0) {
            // Example: SCREEN_WIDTH = 1080, a = 48 and ratio 0.5 give (1080 - 96) * 0.5 = 492. A
            // ratio of 0 or below leaves the media container untouched.
            int width = (int) ((SCREEN_WIDTH - a * 2) * ratio);
            mediaContainer.a(width);
        }
    }

    @Override
    protected boolean b() {
        return false;
    }

    @Override
    protected boolean c() {
        return false;
    }

    @Override
    public boolean a() {
        return false;
    }
}
