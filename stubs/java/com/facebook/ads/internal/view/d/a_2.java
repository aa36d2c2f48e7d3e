// Stand-in for the ad SDK's ad event listener; the ad layouts only hand it on.
package com.facebook.ads.internal.view.d;

public interface a_2 {
}
