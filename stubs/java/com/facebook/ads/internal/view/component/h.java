// Stand-in for the ad SDK's text container: the ad's title over its body.
package com.facebook.ads.internal.view.component;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.ads.internal.adapters.i_2;

public class h extends LinearLayout {
    private final TextView title;
    private final TextView body;

    public h(Context context, i_2 adColors, boolean isHorizontal, boolean showTitle, boolean isOverlay) {
        super(context);
        setOrientation(VERTICAL);
        title = new TextView(context);
        body = new TextView(context);
        addView(title);
        addView(body);
    }

    public void a(String titleText, String bodyText, boolean centred, boolean bodyOnly) {
        title.setText(titleText);
        body.setText(bodyText);
    }
}
