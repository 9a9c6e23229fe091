/*
 * Stand-in for the StartApp SDK's start-up call. There is no SDK to start, so it does nothing.
 */
package com.startapp.android.publish.adsCommon;

import android.app.Activity;

public final class StartAppSDK {
    private StartAppSDK() {
    }

    public static void init(Activity activity, String appId, boolean returnAds) {
    }
}
