/*
 * Picks and builds one of the two ad layouts. It takes the colour set that matches the
 * orientation. It then uses the overlay layout a_2 when the screen is landscape, or when the image
 * scaled to the screen width would be taller than the space left above a stacked call-to-action.
 * Otherwise it uses the stacked layout d. A given progress bar is tinted from the chosen colours
 * at half alpha before either layout is built. Screen sizes are read once, when the class loads.
 */
package com.facebook.ads.internal.view.component.a;

import android.content.Context;
import android.content.res.Configuration;
import android.support.annotation.Nullable;
import android.support.v4.graphics.ColorUtils;
import android.view.View;

import com.facebook.ads.internal.adapters.i_2;
import com.facebook.ads.internal.h.f;
import com.facebook.ads.internal.k.an;
import com.facebook.ads.internal.view.c.b.q;

public class c {
    /**
     * Both values are taken once at class load from an.a, so a later rotation or resize does not
     * change them.
     */
    private static final int SCREEN_HEIGHT = an.a.heightPixels;
    private static final int SCREEN_WIDTH = an.a.widthPixels;

    // Screen height left below the given top offset once the stacked call-to-action is taken off
    private static int mediaSpaceHeight(int topOffset) {
        // The space taken is two units of the button's a plus two of d's a, plus a further 16
        // passed through an.a.
        int correctingDelta = an.a(16);
        int stackedCtaHeight =
            com.facebook.ads.internal.view.component.a_2.a * 2 + d.a * 2;
        return SCREEN_HEIGHT - topOffset - stackedCtaHeight - correctingDelta;
    }

    public static b a(Context context,
            f adConfig,
            com.facebook.ads.internal.view.d.a_2 adEventListener,
            View mediaView,
            i_2 portraitColor,
            i_2 landscapeColor,
            int marginTop,
            int orientation,
            int imageWidth,
            int imageHeight) {
        // Shorter form that passes no progress bar and no close button.
        return a(context,
                adConfig,
                adEventListener,
                mediaView,
                portraitColor,
                landscapeColor,
                marginTop,
                orientation,
                imageWidth,
                imageHeight,
                null,
                null);
    }
    public static b a(Context context,
            f adConfig,
            com.facebook.ads.internal.view.d.a_2 adEventListener,
            View mediaView,
            i_2 portraitColor,
            i_2 landscapeColor,
            int marginTop,
            int orientation,
            int imageWidth,
            int imageHeight,
            @Nullable q progressBarView,
            @Nullable View closeButton) {

        // Any orientation other than portrait, including an undefined one, takes the landscape
        // colours.
        i_2 color = orientation == Configuration.ORIENTATION_PORTRAIT? portraitColor : landscapeColor;
        boolean isGradientOverlay = useGradientOverlay(orientation, imageWidth, imageHeight, marginTop);

        if (progressBarView != null) {
            // 0x80 replaces the alpha of the chosen colour. That colour comes from color.a with
            // the same overlay flag that picks the layout.
            progressBarView.setProgressBarColor(ColorUtils.setAlphaComponent(color.a(isGradientOverlay), 0x80));
        }

        // d receives isNarrow(...) as its isHorizontal argument. a_2 is horizontal only in
        // landscape.
        return !isGradientOverlay?
            new d(
                context,
                adConfig,
                adEventListener,
                mediaView,
                progressBarView,
                closeButton,
                isNarrow(imageWidth, imageHeight),
                color) :
            new a_2(
                context,
                adConfig,
                adEventListener,
                mediaView,
                progressBarView,
                closeButton,
                marginTop,
                color,
                orientation == Configuration.ORIENTATION_LANDSCAPE);
    }

    // Whether the width-to-height ratio of the image is below 0.9
    private static boolean isNarrow(int w, int h) {
        // When the height is 0 or less, aspectRatio returns -1, which also counts as narrow.
        return aspectRatio(w, h) < 0.9;
    }

    private static boolean isTooTall(int w, int h, int marginTop) {
        // Example: 1500 pixels of space against a scaled image height of 1968 gives true, and the
        // overlay layout is chosen.
        return mediaSpaceHeight(marginTop) < scaledImageHeight(w, h);
    }

    private static boolean useGradientOverlay(int orientation, int w, int h, int marginTop) {
        return orientation == Configuration.ORIENTATION_LANDSCAPE || isTooTall(w, h, marginTop);
    }

    /**
     * Height the image takes when scaled to the screen width less the side margins.
     */
    private static int scaledImageHeight(int w, int h) {
        float imageAspectRatio = aspectRatio(w, h);
        // Example: with SCREEN_WIDTH 1080, d.a 48 and a 1000x500 image, the ratio is 2.0 and (1080
        // - 96) / 2.0 = 492. With a height of 0 the ratio is -1, the result is negative, and
        // isTooTall is false.
        return (int) ((SCREEN_WIDTH - d.a * 2) / imageAspectRatio);
    }

    private static float aspectRatio(int width, int height) {
       // -1 is returned for a height of 0 or less instead of dividing by it.
       return height > 0 ? (float) width / (float) height : -1;
    }
}
