// Stand-in for the ad SDK's duapps start: it marks the network started.
package internal.core;

public class DuappsInitializer {
    public static void init() {
        AppHolder.started.add("duapps");
    }
}
