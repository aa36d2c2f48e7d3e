// Stand-in for the ad SDK's holder of the application and of the ad networks started, in order.
package internal.core;

import android.app.Application;

import java.util.ArrayList;
import java.util.List;

public class AppHolder {
    public static Application application;
    public static final List<String> started = new ArrayList<String>();
}
