// Stand-in for the ad SDK's colour palette of an ad.
package com.facebook.ads.internal.adapters;

public class i_2 {
    private final int overlay;
    private final int stacked;

    public i_2(int overlay, int stacked) {
        this.overlay = overlay;
        this.stacked = stacked;
    }

    /**
     * The colour for the overlay layout (true) or the stacked one (false).
     */
    public int a(boolean isOverlay) {
        return isOverlay ? overlay : stacked;
    }
}
