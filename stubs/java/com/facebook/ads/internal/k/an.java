// Stand-in for the ad SDK's view helpers that the ad layouts call: the screen's metrics, and
// background, id and dp helpers.
package com.facebook.ads.internal.k;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.View;

public class an {
    public static final DisplayMetrics a = Resources.getSystem().getDisplayMetrics();
    public static final float b = a.density;

    public static void a(View view, Drawable background) {
        view.setBackground(background);
    }

    public static void a(View view) {
        view.setId(View.generateViewId());
    }

    public static int a(int dp) {
        return (int) (dp * b);
    }
}
