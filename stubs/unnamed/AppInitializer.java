/*
 * Stand-in for the ad SDK's application start-up hook, which the callers run as
 * getInstance(getApplicationID(context)) or initialize(prepare(context)). There is no SDK to
 * start, so it does nothing.
 */
package unnamed;

import android.content.Context;

public final class AppInitializer {
    private AppInitializer() {
    }

    public static Context getApplicationID(Context context) {
        return prepare(context);
    }

    public static Context prepare(Context context) {
        return context;
    }

    public static void getInstance(Context context) {
        initialize(context);
    }

    public static void initialize(Context context) {
    }
}
