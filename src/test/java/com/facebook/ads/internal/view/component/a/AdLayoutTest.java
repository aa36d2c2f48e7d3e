/*
 * Checks which layout type comes back for a given orientation, media size and top margin, the tint
 * the progress bar gets, and how filling the layout sets the texts, the button and the media
 * width. Every case runs on Robolectric's default screen, so the numbers in the class comment hold
 * for all of them.
 */
package com.facebook.ads.internal.view.component.a;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.res.Configuration;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.ads.internal.adapters.i_2;
import com.facebook.ads.internal.view.c.b.q;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * On Robolectric's 320x470 mdpi screen the stacked layout leaves 326 px for the media, and the
 * media's width is 288 px.
 */
@RunWith(RobolectricTestRunner.class)
public class AdLayoutTest {
    private static final int PORTRAIT = Configuration.ORIENTATION_PORTRAIT;
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Both colour pairs have full alpha, and the tests expect the progress tint to be the second
     * colour of the pair for the orientation, at alpha 0x80.
     */
    private final i_2 portraitColors = new i_2(0xFF112233, 0xFF445566);
    private final i_2 landscapeColors = new i_2(0xFF778899, 0xFFAABBCC);
    private View media;

    /**
     * Makes a fresh media view on each call and keeps it in the field, so a test can read the
     * width it is given.
     */
    private b layout(int orientation, int width, int height, int marginTop, q progressBar) {
        media = new View(context);
        return c.a(context, null, null, media, portraitColors, landscapeColors, marginTop, orientation,
                width, height, progressBar, null);
    }

    @Test
    public void aWideImageInPortraitIsStackedAboveTheCallToAction() {
        q progressBar = new q(context);
        b stacked = layout(PORTRAIT, 1000, 500, 0, progressBar);
        assertTrue(stacked instanceof d);
        // In portrait the tint is the portrait pair's second colour at alpha 0x80: 0xFF445566
        // becomes 0x80445566.
        assertEquals(0x80445566, progressBar.getProgressTintList().getDefaultColor());
        View button = stacked.getCtaButton();
        RelativeLayout.LayoutParams buttonPlace = (RelativeLayout.LayoutParams) button.getLayoutParams();
        assertEquals(RelativeLayout.TRUE, buttonPlace.getRules()[RelativeLayout.ALIGN_PARENT_BOTTOM]);
        RelativeLayout.LayoutParams mediaPlace = (RelativeLayout.LayoutParams) stacked.getChildAt(0).getLayoutParams();
        assertNotEquals(View.NO_ID, button.getId());
        // The media must sit above the bottom-aligned button, which needs the button to carry an
        // id.
        assertEquals(button.getId(), mediaPlace.getRules()[RelativeLayout.ABOVE]);
    }

    @Test
    public void landscapeOrAnImageTooTallForTheSpaceGetsTheOverlay() {
        q progressBar = new q(context);
        assertTrue(layout(Configuration.ORIENTATION_LANDSCAPE, 1000, 500, 0, progressBar) instanceof a_2);
        assertEquals(0x80778899, progressBar.getProgressTintList().getDefaultColor());
        // Scaled to the 288 px media width, a 500x1000 image is 576 px tall, more than the 326 px
        // left, so a_2 is expected.
        assertTrue(layout(PORTRAIT, 500, 1000, 0, null) instanceof a_2);
        // The same 1000x500 image that gives d at margin 0 (144 px tall at 288 px wide) gives a_2
        // with a top margin of 200.
        assertTrue(layout(PORTRAIT, 1000, 500, 200, null) instanceof a_2);
        // A zero height with a margin of 400 still expects d.
        assertTrue(layout(PORTRAIT, 500, 0, 400, null) instanceof d);
    }

    @Test
    public void fillingSetsTheTextsTheButtonAndTheMediaWidth() {
        b stacked = layout(PORTRAIT, 1000, 500, 0, null);
        stacked.a("Ice Princess", "Dress up", "Play", "http://localhost/ad.png", "image", 0);
        ViewGroup texts = stacked.getTextContainer();
        assertEquals("Ice Princess", ((TextView) texts.getChildAt(0)).getText().toString());
        assertEquals("Dress up", ((TextView) texts.getChildAt(1)).getText().toString());
        assertEquals("Play", stacked.getCtaButton().getText().toString());
        // A last argument of 0 leaves the media at MATCH_PARENT, while 0.5 gives 288 x 0.5 = 144
        // px.
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, media.getLayoutParams().width);
        stacked.a("Ice Princess", "Dress up", "Play", "http://localhost/ad.png", "image", 0.5);
        assertEquals(144, media.getLayoutParams().width);
    }
}
