/*
 * Stand-in for the ad SDK's logger: writes errors to the Android log.
 */
package unnamed;

import android.util.Log;

final class Logger {
    private Logger() {
    }

    static void e(String message) {
        Log.e("Ads", message);
    }
}
