// Stand-in for the ad SDK's heyzap start: it marks the network started.
package internal.core;

public class HeyzapInitializer {
    public static void init() {
        AppHolder.started.add("heyzap");
    }
}
