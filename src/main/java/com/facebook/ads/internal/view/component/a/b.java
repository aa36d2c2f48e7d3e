/*
 * Shared base for the two ad layouts in this package. The constructor creates the call-to-action
 * button and the text container and asks subclasses through c() and b() for their creation flags.
 * a(...) fills both views with ad content, and subclasses decide where the views are placed.
 */
package com.facebook.ads.internal.view.component.a;

import android.content.Context;
import android.widget.RelativeLayout;

import com.facebook.ads.internal.adapters.i_2;
import com.facebook.ads.internal.h.f;
import com.facebook.ads.internal.k.an;
import com.facebook.ads.internal.view.component.h;

import java.util.HashMap;

public abstract class b extends RelativeLayout {
    /**
     * Spacing units scaled by an.b. a is 16 of them and serves as the standard margin. b is 28 of
     * them and serves a_2 as the close-button size.
     */
    final static int a = (int) (16 * an.b);
    final static int b = (int) (28 * an.b);

    private final com.facebook.ads.internal.view.component.a_2 ctaButton;
    private final h textContainer;

    b(Context context,
            f adConfig,
            com.facebook.ads.internal.view.d.a_2 adEventListener,
            i_2 adColors,
            boolean isHorizontal) {
        super(context);
        // c() and b() are overridable methods called from the constructor, so an override runs
        // before its subclass's own fields are set. In d they only return constants.
        ctaButton = new com.facebook.ads.internal.view.component.a_2(context,
                true,
                c(),
                adColors,
                adConfig,
                adEventListener);
        an.a(ctaButton);
        textContainer = new h(getContext(), adColors, isHorizontal, true, b());

        an.a(textContainer);
    }

    public void a(String title, String view, String name, String imageUrl, String type, double ratio) {
        // The last flag is true only when a() is false and the ratio lies strictly between 0 and
        // 1, such as 0.5. A ratio of 0, 1, or a negative ratio gives false.
        textContainer.a(
                title,
                view,
                false,
                !a() && ratio > 0 && ratio < 1);
        // A new empty map is passed on every call.
        ctaButton.a(name, imageUrl, type, new HashMap<>());
    }

    public abstract boolean a();

    protected boolean b() {
        return true;
    }

    protected boolean c() {
        return true;
    }

    com.facebook.ads.internal.view.component.a_2 getCtaButton() {
        return ctaButton;
    }

    h getTextContainer() {
        return textContainer;
    }
}
