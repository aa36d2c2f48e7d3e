/*
 * Builds the overlay form of the ad layout. The media view fills the whole parent. A strip along
 * the bottom, shaded from backgroundColor up to transparent, holds the text container and the
 * call-to-action button, with an optional progress bar under them. An optional close button is
 * pinned to the top right. Because a() returns true, the inherited a(...) always passes false as
 * the last flag to the text container.
 */
package com.facebook.ads.internal.view.component.a;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.facebook.ads.internal.adapters.i_2;
import com.facebook.ads.internal.h.f;
import com.facebook.ads.internal.k.an;

public class a_2 extends b {
    public a_2(Context context,
        f adConfig,
        com.facebook.ads.internal.view.d.a_2 adEventListener,
        View mediaView,
        @Nullable View progressBar,
        @Nullable View closeButton,
        int marginTop,
        i_2 adColors,
        boolean isHorizontal) {
        // The last argument is fixed at true, so the superclass builds the text container with
        // isHorizontal set even when this layout stacks its row vertically.
        super(context, adConfig, adEventListener, adColors, true);

        final int backgroundColor = 0x96000000;

        RelativeLayout bottomLayout = new RelativeLayout(context);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

        // BOTTOM_TOP puts backgroundColor at the bottom edge of the strip and fully transparent at
        // the top, so the shade fades out over the strip's height.
        GradientDrawable bg = new GradientDrawable(
            GradientDrawable.Orientation.BOTTOM_TOP,
            new int[] {backgroundColor, 0x00000000});
        bg.setCornerRadius(0);
        bg.setGradientType(GradientDrawable.LINEAR_GRADIENT);

        an.a(bottomLayout, bg);

        LinearLayout ctaLayout = new LinearLayout(context);
        // Horizontal places the text and the button side by side, and vertical stacks the button
        // under the text.
        if (isHorizontal) {
            ctaLayout.setOrientation(LinearLayout.HORIZONTAL);
        } else {
            ctaLayout.setOrientation(LinearLayout.VERTICAL);
        }
        ctaLayout.setGravity(Gravity.BOTTOM);
        an.a(ctaLayout);
        RelativeLayout.LayoutParams ctaLayoutParams = new RelativeLayout.LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.WRAP_CONTENT);
        // The bottom margin is halved when a progress bar follows, because the bar sits directly
        // under this row in the same strip. For example, with a = 48 the margin is 24 instead of
        // 48.
        ctaLayoutParams.setMargins(a, 0, a, progressBar == null ? a : a / 2);

        LinearLayout.LayoutParams buttonLayoutParams = new LinearLayout.LayoutParams(
            isHorizontal ? LayoutParams.WRAP_CONTENT : LayoutParams.MATCH_PARENT,
            LayoutParams.WRAP_CONTENT);
        // In a row, the button is only as wide as its content and has a left gap of a, while the
        // text has zero width and weight 1 so it takes whatever space the button leaves. In a
        // column, both span the full width and the button gets a top gap of a instead.
        buttonLayoutParams.setMargins(isHorizontal ? a : 0, isHorizontal ? 0 : a, 0, 0);

        LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(
            isHorizontal ? 0 : LayoutParams.MATCH_PARENT,
            LayoutParams.WRAP_CONTENT);
        textParams.setMargins(0, 0, 0, 0);
        textParams.weight = 1;

        // The text is added before the button, so it sits to the left of the button in a row and
        // above it in a column.
        ctaLayout.addView(getTextContainer(), textParams);
        ctaLayout.addView(getCtaButton(), buttonLayoutParams);

        bottomLayout.addView(ctaLayout, ctaLayoutParams);
        if (progressBar != null) {
            RelativeLayout.LayoutParams progressLayoutParams = new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
            progressLayoutParams.setMargins(0, 0, 0, 0);
            progressLayoutParams.addRule(RelativeLayout.BELOW, ctaLayout.getId());
            bottomLayout.addView(progressBar, progressLayoutParams);
        }

        // The media is added first, so the bottom strip and the close button, added after it, draw
        // on top of it.
        addView(
            mediaView,
            new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT));

        addView(
            bottomLayout,
            layoutParams);
        if (closeButton != null) {
            // The close button is a square with side b, placed in the top-right corner. Its top
            // margin is a plus marginTop, so it sits below whatever occupies that top offset.
            RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(b, b);
            layoutParams2.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            layoutParams2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            layoutParams2.setMargins(a, a + marginTop, a, a);
            addView(closeButton, layoutParams2);
        }
    }

    /**
     * Returning true marks this as the overlay variant, and b.a(...) then never requests the
     * narrow-ratio flag for the text.
     */
    @Override
    public boolean a() {
        return true;
    }
}
