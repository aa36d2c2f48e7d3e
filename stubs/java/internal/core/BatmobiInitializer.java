// Stand-in for the ad SDK's batmobi start: it marks the network started.
package internal.core;

public class BatmobiInitializer {
    public static void init() {
        AppHolder.started.add("batmobi");
    }
}
