// Stand-in for the ad SDK's exit-dialog callback.
package internal.core;

public abstract class ExitCallback {
    public abstract void onExit();

    public abstract void onNo();
}
