// Stand-in for the ad SDK's media container: the media, then the progress bar, the texts and the
// close button.
package com.facebook.ads.internal.view.component.a;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.facebook.ads.internal.view.component.h;

public class e extends LinearLayout {
    private final View media;

    public e(Context context, View media) {
        super(context);
        this.media = media;
        addView(media, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void a(View progressBar, View closeButton, h text, boolean horizontal) {
        setOrientation(horizontal ? HORIZONTAL : VERTICAL);
        for (View view : new View[] {progressBar, text, closeButton}) {
            if (view != null) {
                addView(view);
            }
        }
    }

    public void a(int width) {
        media.getLayoutParams().width = width;
        media.requestLayout();
    }
}
