// Stand-in for the ad SDK's call-to-action button.
package com.facebook.ads.internal.view.component;

import android.content.Context;
import android.widget.Button;

import com.facebook.ads.internal.adapters.i_2;
import com.facebook.ads.internal.h.f;
import com.facebook.ads.internal.k.an;

import java.util.Map;

public class a_2 extends Button {
    /**
     * The button's height.
     */
    public static final int a = an.a(48);

    public a_2(Context context, boolean showIcon, boolean isOverlay, i_2 adColors, f adConfig,
            com.facebook.ads.internal.view.d.a_2 adEventListener) {
        super(context);
        setMinimumHeight(a);
        setBackgroundColor(adColors.a(isOverlay));
    }

    public void a(String text, String imageUrl, String type, Map<String, String> extras) {
        setText(text);
    }
}
