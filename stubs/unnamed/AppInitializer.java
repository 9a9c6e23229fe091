/*
 * Stand-in for the ad SDK's application start-up hook, which the callers run as
 * initialize(prepare(context)). There is no SDK to start, so it does nothing.
 */
package unnamed;

import android.content.Context;

public final class AppInitializer {
    private AppInitializer() {
    }

    public static Context prepare(Context context) {
        return context;
    }

    public static void initialize(Context context) {
    }
}
