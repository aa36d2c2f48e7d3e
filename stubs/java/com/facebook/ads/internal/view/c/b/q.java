// Stand-in for the ad SDK's progress bar.
package com.facebook.ads.internal.view.c.b;

import android.content.Context;
import android.content.res.ColorStateList;
import android.widget.ProgressBar;

public class q extends ProgressBar {
    public q(Context context) {
        super(context, null, android.R.attr.progressBarStyleHorizontal);
    }

    public void setProgressBarColor(int color) {
        setProgressTintList(ColorStateList.valueOf(color));
    }
}
