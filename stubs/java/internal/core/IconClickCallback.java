// Stand-in for the ad SDK's more-game icon callback.
package internal.core;

public interface IconClickCallback {
    void onIconClick();
}
