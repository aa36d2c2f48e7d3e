// Stand-in for the ad SDK's mobvista start: it marks the network started.
package internal.core;

public class MobvistaInitializer {
    public static void init() {
        AppHolder.started.add("mobvista");
    }
}
