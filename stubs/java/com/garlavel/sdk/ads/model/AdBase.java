// Stand-in for the ad SDK's ad model: the kind of ad ("banner", "interstitial", "video",
// "native") and its placement name.
package com.garlavel.sdk.ads.model;

public class AdBase {
    public String type;
    public String name;

    public AdBase(String type, String name) {
        this.type = type;
        this.name = name;
    }
}
