// Stand-in for the ad SDK's consent callback.
package internal.core;

public interface GDPRCallback {
    void agree();

    void disagree();
}
