/*
 * Stand-in for the ad SDK's start-up entry. There is no SDK to start, so it does nothing.
 */
package unnamed;

import android.content.Context;

public class MobileAds {
    private MobileAds() {
    }

    public static void initialize(Context context, String appId) {
    }
}
