// Stand-in for the ad SDK's ad config; the ad layouts only hand it on.
package com.facebook.ads.internal.h;

public class f {
}
