// Stand-in for the ad SDK's adxmi start: it marks the network started.
package internal.core;

public class AdxmiInitializer {
    public static void init() {
        AppHolder.started.add("adxmi");
    }
}
