/*
 * Stand-in for the ad SDK's start-up entry (MobileAds.a() is its instance, a(context, appId) its
 * initialization). There is no SDK to start, so it does nothing.
 */
package unnamed;

import android.content.Context;

public class MobileAds {
    private static final MobileAds instance = new MobileAds();

    private MobileAds() {
    }

    public static MobileAds a() {
        return instance;
    }

    public void a(Context context, String appId) {
    }
}
